// Stand-in for com.google.android.gms.ads.nativead.NativeAdOptions of the Google Mobile Ads SDK: the options
// the app sets on its native ad loader.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

/**
 * Unlike the SDK's options, these are only stored: no loader reads them, so setting them changes
 * nothing.
 */
public class NativeAdOptions {

    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_ANY = 1;

    private final int adChoicesPlacement;
    private final int mediaAspectRatio;
    private final VideoOptions videoOptions;

    private NativeAdOptions(Builder builder) {
        this.adChoicesPlacement = builder.adChoicesPlacement;
        this.mediaAspectRatio = builder.mediaAspectRatio;
        this.videoOptions = builder.videoOptions;
    }

    public static class Builder {
        private int adChoicesPlacement = ADCHOICES_TOP_LEFT;
        private int mediaAspectRatio = NATIVE_MEDIA_ASPECT_RATIO_ANY;
        private VideoOptions videoOptions;

        public Builder setAdChoicesPlacement(int placement) {
            this.adChoicesPlacement = placement;
            return this;
        }

        public Builder setMediaAspectRatio(int ratio) {
            this.mediaAspectRatio = ratio;
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
