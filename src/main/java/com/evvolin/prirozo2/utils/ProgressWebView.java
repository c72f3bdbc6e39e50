/*
 * A WebView that overlays a thin horizontal progress bar and keeps it at the visible top edge
 * while scrolling. Its WebChromeClient feeds page-load progress into the bar and hides the bar
 * when loading reaches 100.
 */
package com.evvolin.prirozo2.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.evvolin.prirozo2.R;

public class ProgressWebView extends WebView {

    public ProgressBar progressbar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar is full width and 6 pixels tall, positioned with AbsoluteLayout params, which
        // WebView as an AbsoluteLayout subclass uses for children.
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 진행바 크기 설정
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6, 0, 0));
        // 진행바 배경 설정
        Drawable draw = context.getResources().getDrawable(R.drawable.progressbar_bg);
        progressbar.setProgressDrawable(draw);

        addView(progressbar);
        setWebChromeClient(new MyWebChromeClient());

    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        // Moving the bar to the new scroll offset keeps it at the top-left of the visible area
        // instead of scrolling away with the page.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
        lp.x = horiz;
        lp.y = vert;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.out.println("##-OLU url --> " + url); // url은 전체 URL이 있음
            view.loadUrl(url);
            return true;
        }
    }
    public class MyWebChromeClient extends WebChromeClient {
        private int lastNewProgress = 0;

        /**
         * Only rising progress updates the bar; a lower value is just recorded, so the next rise
         * above it shows again. Example: 30, 60, 40, 50 shows 30, 60, then 50; 100 hides the bar
         * whatever came before.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            if (progressbar != null) {
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {

                    if (newProgress > lastNewProgress) {
                        if (progressbar.getVisibility() == View.GONE) {
                            progressbar.setVisibility(View.VISIBLE);
                        }
                        progressbar.setMax(100);
                        progressbar.setProgress(0);
                        progressbar.setProgress(newProgress);
                    }
                }
                lastNewProgress = newProgress;
            }
            super.onProgressChanged(view, newProgress);
        }

    }
}
