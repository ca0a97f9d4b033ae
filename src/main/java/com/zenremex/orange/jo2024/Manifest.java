/*
 * Holds the app's custom cloud-to-device messaging permission name as a constant.
 */
package com.zenremex.orange.jo2024;

/**
 * Custom manifest permissions
 */
public final class Manifest {

  public static final class permission {

    public static final String C2D_MESSAGE = "com.zenremex.orange.jo2024.permission.C2D_MESSAGE";
  }
}
