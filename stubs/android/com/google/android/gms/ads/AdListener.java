// Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK: ad events, empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClicked() {
    }
}
