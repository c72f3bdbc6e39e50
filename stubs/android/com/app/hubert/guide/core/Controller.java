// Stand-in for com.app.hubert.guide.core.Controller of the NewbieGuide library. Shows a guide's pages one after the
// other, each as a GuideLayout over the whole window, and removes the guide after the last page (or on remove()).
// The listener hears onShowed when the first page appears and onRemoved when the guide goes away. Unless
// alwaysShow is set, a guide with a label is shown at most showCounts times (default 1); the times shown are kept
// per label in the SharedPreferences file "NewbieGuide". The page on screen is held in the field currentLayout.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Controller {

    private static final String PREFS_NAME = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final int showCounts;
    private final boolean alwaysShow;
    private final List<GuidePage> guidePages;
    private final OnGuideChangedListener onGuideChangedListener;
    private GuideLayout currentLayout;
    private int currentIndex = -1;

    Controller(Builder builder) {
        this.activity = builder.activity;
        this.label = builder.label;
        this.showCounts = builder.showCounts;
        this.alwaysShow = builder.alwaysShow;
        this.guidePages = new ArrayList<>(builder.guidePages);
        this.onGuideChangedListener = builder.onGuideChangedListener;
    }

    void show() {
        if (guidePages.isEmpty() || currentLayout != null) {
            return;
        }
        if (label != null) {
            SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            int shown = prefs.getInt(label, 0);
            if (!alwaysShow && shown >= showCounts) {
                return;
            }
            prefs.edit().putInt(label, shown + 1).apply();
        }
        showPage(0);
        if (onGuideChangedListener != null) {
            onGuideChangedListener.onShowed(this);
        }
    }

    void showNextPage() {
        if (currentIndex + 1 < guidePages.size()) {
            showPage(currentIndex + 1);
        } else {
            remove();
        }
    }

    private void showPage(int index) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (currentLayout != null) {
            decorView.removeView(currentLayout);
        }
        currentIndex = index;
        currentLayout = new GuideLayout(activity, guidePages.get(index), this);
        decorView.addView(currentLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (currentLayout == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) currentLayout.getParent();
        if (parent != null) {
            parent.removeView(currentLayout);
        }
        currentLayout = null;
        currentIndex = -1;
        if (onGuideChangedListener != null) {
            onGuideChangedListener.onRemoved(this);
        }
    }
}
