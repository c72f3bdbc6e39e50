// Stand-in for com.google.android.gms.ads.AdView (banner) of the Google Mobile Ads SDK. A plain, empty
// view that can be created in code or inflated from XML. Loading always succeeds with blank content: the
// view then takes the height of its ad size, as a loaded banner does.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest adRequest) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        setMinimumHeight(adSize.getHeightInPixels(getContext()));
        requestLayout();
    }
}
