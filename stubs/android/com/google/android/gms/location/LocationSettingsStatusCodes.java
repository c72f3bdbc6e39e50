// Stand-in for com.google.android.gms.location.LocationSettingsStatusCodes of Google Play services: the status
// codes of a location settings check.
package com.google.android.gms.location;

public final class LocationSettingsStatusCodes {

    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 1;
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 2;

    private LocationSettingsStatusCodes() {
    }
}
