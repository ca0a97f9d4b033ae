/*
 * Maps numeric chain status codes to enum constants.
 */
package com.zenremex.orange.jo2024.model.state;

public enum ChainStatus {

    NOT_ACTIVE(0),
    ACTIVE(1),
    BEST(2),
    UNKNOWN(-1);

    private int value;

    ChainStatus(int value) {
        this.value = value;
    }

    /**
     * For example 2 gives BEST, while an unlisted code such as 5 gives UNKNOWN, as does -1.
     */
    public static ChainStatus get(int value) {
        for (ChainStatus chainStatus : values()) {
            if (chainStatus.value == value) {
                return chainStatus;
            }
        }
        return UNKNOWN;
    }
}
