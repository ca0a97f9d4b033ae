/*
 * Static helper that returns the first locale of the resources configuration, which is the user's
 * preferred one.
 */
package com.zenremex.orange.jo2024.util;

import android.content.Context;
import android.support.v4.os.ConfigurationCompat;

import java.util.Locale;

public final class LocaleUtils {

    private LocaleUtils() {
        throw new UnsupportedOperationException("can't create instance of LocaleUtils class");
    }

    /**
     * The first locale of the context's resources configuration.
     */
    public static Locale getCurrentLocale(Context context) {
        // ConfigurationCompat gives the same locale list on older and newer APIs, and get(0) is
        // the highest-priority entry.
        return ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
    }
}
