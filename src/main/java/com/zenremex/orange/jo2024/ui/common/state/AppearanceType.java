/*
 * Three appearance modes: a toolbar, a fullscreen modal, or no influence.
 */
package com.zenremex.orange.jo2024.ui.common.state;

public enum AppearanceType {
    TOOLBAR,
    FULLSCREEN_MODAL,
    NO_INFLUENCE;
}
