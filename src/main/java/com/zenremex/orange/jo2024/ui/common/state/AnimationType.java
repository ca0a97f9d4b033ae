/*
 * Transition styles passed with fragment replacements, e.g. NO_ANIMATION or FROM_BOTTOM.
 */
package com.zenremex.orange.jo2024.ui.common.state;

public enum AnimationType {
    FROM_BOTTOM,
    FADE,
    FROM_RIGHT,
    NO_ANIMATION;
}
