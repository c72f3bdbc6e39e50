package com.evvolin.prirozo2.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.evvolin.prirozo2.utils.ProgressWebView;

/**
 * The project's ProgressWebView (a thin loading bar along the top edge) with JavaScript on, because
 * the pages call their own functions (e.g. callJS on the privacy page).
 */
public class WebViewWithProgress extends ProgressWebView {

    public WebViewWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
