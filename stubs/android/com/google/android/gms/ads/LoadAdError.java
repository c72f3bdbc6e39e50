// Stand-in for com.google.android.gms.ads.LoadAdError of the Google Mobile Ads SDK: the error of a failed load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
