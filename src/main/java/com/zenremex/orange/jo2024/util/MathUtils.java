package com.zenremex.orange.jo2024.util;

public final class MathUtils {

    private MathUtils() {
        throw new UnsupportedOperationException("can't create instance of MathUtils class");
    }

    /**
     * True when a and b differ by less than err.
     */
    public static boolean equalsErr(double a, double b, double err) {
        return Math.abs(a - b) < err;
    }
}
