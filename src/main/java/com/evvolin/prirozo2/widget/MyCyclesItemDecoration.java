/*
 * Adds the same horizontal space to both sides of every item, so neighbouring cards end up
 * separated by twice that space.
 */
package com.evvolin.prirozo2.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.utils.Utils;

/**
 * Gap between the cards of the home "My cycles" strip.
 */
public class MyCyclesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public MyCyclesItemDecoration(Context context) {
        // The gap is converted to pixels once here rather than for every item.
        space = Utils.dip2px(context, 4);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
    }
}
