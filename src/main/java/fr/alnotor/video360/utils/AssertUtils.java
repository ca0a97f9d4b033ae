/*
 * Throws IllegalStateException with the given message when the condition is false.
 */
package fr.alnotor.video360.utils;

public class AssertUtils {

    public static void checkState(boolean check, String message) {
        if (!check) {
            throw new IllegalStateException(message);
        }
    }

}
