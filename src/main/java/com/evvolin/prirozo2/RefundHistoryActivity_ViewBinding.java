/*
 * Wires RefundHistoryActivity's four view fields and its back-button click to views found under a
 * root view, and removes that wiring again on unbind.
 */
package com.evvolin.prirozo2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RefundHistoryActivity_ViewBinding implements Unbinder {
  private RefundHistoryActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View view7f09004a;

  @UiThread
  public RefundHistoryActivity_ViewBinding(RefundHistoryActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundHistoryActivity_ViewBinding(final RefundHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is of another class.
    target.listContainer = Utils.findRequiredViewAsType(source, R.id.history_listview_container, "field 'listContainer'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.history_listview, "field 'list'", RecyclerView.class);
    target.historyNotFound = Utils.findRequiredViewAsType(source, R.id.history_not_found, "field 'historyNotFound'", TextView.class);
    target.mRlRootFrame = Utils.findRequiredViewAsType(source, R.id.rl_root_frame, "field 'mRlRootFrame'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.actionbar_menu_icon, "method 'onClickMenuBtn'");
    view7f09004a = view;
    // The debouncing listener drops rapid repeat taps before calling onClickMenuBtn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuBtn();
      }
    });
  }

  @Override
  public void unbind() {
    RefundHistoryActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listContainer = null;
    target.list = null;
    target.historyNotFound = null;
    target.mRlRootFrame = null;

    view7f09004a.setOnClickListener(null);
    view7f09004a = null;
  }
}
