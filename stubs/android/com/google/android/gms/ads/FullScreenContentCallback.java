// Stand-in for com.google.android.gms.ads.FullScreenContentCallback of the Google Mobile Ads SDK: events of a
// full-screen ad, empty by default.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
