// Stand-in for Google Play services' ConnectionResult (see GoogleApiClient): the error of a
// failed connection.
package com.google.android.gms.common;

public class ConnectionResult {
    /** No location provider is enabled on the device. */
    public static final int SERVICE_DISABLED = 3;
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
