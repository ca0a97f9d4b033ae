// Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common), which no
// registry here serves: what a GoogleApiClient hands to its failure listener.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
