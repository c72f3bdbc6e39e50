/*
 * Gives each item in the last row a bottom offset of the given height and leaves the others
 * unchanged; outside a GridLayoutManager the last row is just the last item.
 */
package com.evvolin.prirozo2.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves empty space below the last row, so it can scroll clear of what covers the bottom of the
 * list (banner, bottom bar).
 */
public class PlaceholderDecoration extends RecyclerView.ItemDecoration {
    private final int height;

    public PlaceholderDecoration(int height) {
        this.height = height;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int last = state.getItemCount() - 1;
        // A view with no adapter position, or an empty list, gets no offset.
        if (position == RecyclerView.NO_POSITION || last < 0) {
            return;
        }
        boolean lastRow = position == last;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            int spanCount = manager.getSpanCount();
            // Rows are compared by span group, e.g. 3 spans of size 1 and 8 items: positions 6 and
            // 7 are both in group 2, so both get the space.
            lastRow = lookup.getSpanGroupIndex(position, spanCount) == lookup.getSpanGroupIndex(last, spanCount);
        }
        if (lastRow) {
            outRect.bottom = height;
        }
    }
}
