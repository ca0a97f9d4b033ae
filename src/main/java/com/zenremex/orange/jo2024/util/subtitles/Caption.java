/*
 * Mutable holder for one subtitle caption: raw and content text, both starting empty, plus start
 * and end Time, Style and Region.
 */
package com.zenremex.orange.jo2024.util.subtitles;

import android.graphics.Region;

public class Caption {

    public String rawContent = "";
    public String content = "";

    public Time start, end;
    public Style style;
    public Region region;

    @Override
    public String toString() {
        // Shows only the style's iD, or null when no style is set.
        return "Caption{"+start+".."+end+", "+(style != null ? style.iD : null)+", "+region+": "+content+'}';
    }
}
