package com.evvolin.prirozo2.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.evvolin.prirozo2.R;

/**
 * WebView with a thin loading bar along its top edge. JavaScript is on, because the pages call
 * their own functions (e.g. callJS on the privacy page).
 */
public class WebViewWithProgress extends WebView {

    private ProgressBar progressbar;

    public WebViewWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6, 0, 0));
        Drawable draw = context.getResources().getDrawable(R.drawable.progressbar_bg);
        progressbar.setProgressDrawable(draw);

        addView(progressbar);
        setWebChromeClient(new MyWebChromeClient());
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        // The bar scrolls with the page, so it is moved back to the visible top.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
        lp.x = horiz;
        lp.y = vert;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
    }

    private class MyWebChromeClient extends WebChromeClient {
        private int lastNewProgress = 0;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressbar.setVisibility(View.GONE);
            } else if (newProgress > lastNewProgress) {
                if (progressbar.getVisibility() == View.GONE) {
                    progressbar.setVisibility(View.VISIBLE);
                }
                progressbar.setMax(100);
                progressbar.setProgress(newProgress);
            }
            lastNewProgress = newProgress;
            super.onProgressChanged(view, newProgress);
        }
    }
}
