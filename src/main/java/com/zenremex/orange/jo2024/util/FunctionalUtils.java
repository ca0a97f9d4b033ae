package com.zenremex.orange.jo2024.util;

public final class FunctionalUtils {

    private FunctionalUtils() {
        throw new UnsupportedOperationException("can't create instance of FunctionalUtils class");
    }

    /**
     * Returns value, or fallback when value is null.
     */
    public static <T> T orElse(T value, T fallback) {
        return value != null ? value : fallback;
    }
}
