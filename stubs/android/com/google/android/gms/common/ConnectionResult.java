// Stand-in for com.google.android.gms.common.ConnectionResult of Google Play services: the result code of a
// services check or a connection (the stand-ins never fail, so only SUCCESS is given out).
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
