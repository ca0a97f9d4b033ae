/*
 * Maps the text labels of view angles to enum constants.
 */
package com.zenremex.orange.jo2024.model.state;

import android.text.TextUtils;

public enum Angle {

    SPHERE("360"),
    RECTNAGLE("16/9"),
    SELFIE("selfie"),
    UNKNOWN("unknown");

    private String value;

    Angle(String value) {
        this.value = value;
    }

    /**
     * Uses a null-safe comparison, so null or an unmatched label such as "180" yields UNKNOWN,
     * while "360" yields SPHERE.
     */
    public static Angle get(String value) {
        for (Angle angle : values()) {
            if (TextUtils.equals(angle.value, value)) {
                return angle;
            }
        }
        return UNKNOWN;
    }
}
