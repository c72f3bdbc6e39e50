/*
 * Binds the announcements_history_list layout: a RelativeLayout root holding a RecyclerView, a
 * TextView under history_not_found, and a SmartRefreshLayout. inflate passes the inflated root to
 * bind. bind resolves these three ids in order and builds the binding. Otherwise it throws with
 * the resource name of the first missing id.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evvolin.prirozo2.R;

public final class AnnouncementsHistoryListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * bind only stores this reference. Setting an adapter and a layout manager is left to the
     * caller.
     */
    @NonNull
    public final RecyclerView historyListview;

    @NonNull
    public final TextView historyNotFound;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private AnnouncementsHistoryListBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView historyListview, @NonNull TextView historyNotFound,
            @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.historyListview = historyListview;
        this.historyNotFound = historyNotFound;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnnouncementsHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnnouncementsHistoryListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps parent for layout params only, so bind always searches from the layout root.
        View root = inflater.inflate(R.layout.announcements_history_list, parent, false);
        // attachToParent set to true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnnouncementsHistoryListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.history_listview;
            RecyclerView historyListview = rootView.findViewById(id);
            if (historyListview == null) {
                break missingId;
            }

            id = R.id.history_not_found;
            TextView historyNotFound = rootView.findViewById(id);
            if (historyNotFound == null) {
                break missingId;
            }

            // This id is the camel-case name refreshLayout, unlike the snake_case ids above it,
            // and must match the layout exactly.
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            // All three references are non-null here. The cast fails if the layout root is not a
            // RelativeLayout.
            return new AnnouncementsHistoryListBinding((RelativeLayout) rootView, historyListview,
                    historyNotFound, refreshLayout);
        }
        // id holds whichever of the three lookups failed first, and getResourceName gives its full
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
