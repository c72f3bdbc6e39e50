/*
 * Connects AnnouncementsActivity's annotated view fields to the views in its layout and later
 * clears them. The constructor looks up the refresh layout, the recycler view and the not-found
 * text by id under the given root, failing if any is missing or has another type. The one-argument
 * form uses the window's decor view as that root.
 */
package com.evvolin.prirozo2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AnnouncementsActivity_ViewBinding implements Unbinder {
    private AnnouncementsActivity target;

    @UiThread
    public AnnouncementsActivity_ViewBinding(AnnouncementsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnnouncementsActivity_ViewBinding(AnnouncementsActivity target, View source) {
        this.target = target;

        target.listContainer = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'listContainer'", SmartRefreshLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.history_listview, "field 'list'", RecyclerView.class);
        target.historyNotFound = Utils.findRequiredViewAsType(source, R.id.history_not_found, "field 'historyNotFound'", TextView.class);
    }

    /**
     * Can be called only once: it drops the target and nulls its three view fields, and a second
     * call throws IllegalStateException.
     */
    @Override
    public void unbind() {
        AnnouncementsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listContainer = null;
        target.list = null;
        target.historyNotFound = null;
    }
}
