/*
 * Shadows Robolectric's WebView so a test can read the URL and the body of the last postUrl call,
 * with the body decoded as UTF-8 text.
 */
package com.evvolin.prirozo2.rooms;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

/** Robolectric's WebView, also keeping the last form post handed to it. */
@Implements(WebView.class)
public class PostingWebView extends ShadowWebView {
    public String postedUrl;
    public String postedData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        postedUrl = url;
        // A null body stays null rather than becoming an empty string.
        postedData = postData == null ? null : new String(postData, StandardCharsets.UTF_8);
    }
}
