// Stand-in for com.app.hubert.guide.model.GuidePage of the NewbieGuide library: one page of a guide - the layout
// shown over the activity, the ids in it that go to the next page, whether a tap anywhere does too, and the views
// left uncovered.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    private int layoutResId;
    private int[] clickToNextIds = new int[0];
    private boolean everywhereCancelable = true;
    private final List<HighLight> highLights = new ArrayList<>();

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setLayoutRes(int resId, int... clickToNextIds) {
        this.layoutResId = resId;
        this.clickToNextIds = clickToNextIds;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, int round, int padding,
                                             HighlightOptions options) {
        highLights.add(new HighLight(view, shape, round, padding, options));
        return this;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int[] getClickToNextIds() {
        return clickToNextIds;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }
}
