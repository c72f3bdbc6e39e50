// Stand-in for com.google.android.gms.ads.MediaContent of the Google Mobile Ads SDK: the (blank) media of a
// native ad, with a video controller that has no video.
package com.google.android.gms.ads;

public class MediaContent {

    private final VideoController videoController = new VideoController();

    public VideoController getVideoController() {
        return videoController;
    }
}
