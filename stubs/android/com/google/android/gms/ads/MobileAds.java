// Stand-in for com.google.android.gms.ads.MobileAds of the Google Mobile Ads SDK (not served here, and the
// served SDK does not run on the JVM). No ad service is contacted: initialising only records the settings.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static RequestConfiguration sRequestConfiguration;
    private static boolean sAppMuted;

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        sRequestConfiguration = requestConfiguration;
    }

    public static void setAppMuted(boolean muted) {
        sAppMuted = muted;
    }
}
