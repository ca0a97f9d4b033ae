package com.zenremex.orange.jo2024.util.subtitles;

import java.util.Locale;

/**
 * A caption time, kept in milliseconds.
 */
public class Time {
    public int mseconds;

    /**
     * Formats as hh:mm:ss.mmm.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "%02d:%02d:%02d.%03d",
                mseconds / 3600000, mseconds / 60000 % 60, mseconds / 1000 % 60, mseconds % 1000);
    }
}
