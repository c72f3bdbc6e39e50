// Stand-in for com.google.android.gms.location.LocationRequest of Google Play services: the priority and
// intervals of a location request.
package com.google.android.gms.location;

/**
 * The priority and intervals are kept in private fields with no getters, so nothing can read them
 * back.
 */
public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 1;

    private int priority = PRIORITY_HIGH_ACCURACY;
    private long interval;
    private long fastestInterval;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }
}
