package com.zenremex.orange.jo2024.util;

/**
 * Thrown when a download does not fit into the free storage space.
 */
public class NotEnoughSpaceException extends Exception {
}
