package com.zenremex.orange.jo2024;

/**
 *  Class with build constants
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final boolean INTERNAL_TYPE = false;

  public static final String APPLICATION_ID = "com.zenremex.orange.jo2024";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "1.3";
  public static final String ENDPOINT = "orange/orange.json";
  public static final String FLAWED_DEVICES = "orange/flawed_devices.json";
}
