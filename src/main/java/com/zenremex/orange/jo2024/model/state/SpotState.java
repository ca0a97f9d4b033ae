/*
 * Lists the four states a spot can be in; no transitions are defined here.
 */
package com.zenremex.orange.jo2024.model.state;

public enum SpotState {

    CLEAN,
    DOWNLOADING,
    AWAITING,
    READY
}
