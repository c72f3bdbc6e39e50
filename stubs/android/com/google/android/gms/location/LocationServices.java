// Stand-in for com.google.android.gms.location.LocationServices of Google Play services: the location API the app
// adds to its GoogleApiClient and the settings API it calls.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final SettingsApi SettingsApi = new SettingsApi();

    private LocationServices() {
    }
}
