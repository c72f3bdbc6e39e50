// Stand-in for com.google.android.gms.location.LocationSettingsResult of Google Play services: the status of a
// location settings check (codes in LocationSettingsStatusCodes).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public class LocationSettingsResult {

    private final Status status;

    LocationSettingsResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
