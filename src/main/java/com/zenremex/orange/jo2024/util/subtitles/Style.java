package com.zenremex.orange.jo2024.util.subtitles;

/**
 * A caption style, known by its id.
 */
public class Style {
    public String iD;
}
