/*
 * ButterKnife binding for UsageHistoryActivity that binds the list, its swipe container and the
 * empty-state text, and routes clicks on the title menu icon to onClickMenuBtn. unbind reverses
 * all of this and may be called only once. A missing or wrongly typed view makes the constructor
 * throw, and the message names the field or method.
 */
package com.evvolin.prirozo2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UsageHistoryActivity_ViewBinding implements Unbinder {
  private UsageHistoryActivity target;

  /**
   * Kept so unbind can detach the listener from the same view.
   */
  private View view2131296330;

  @UiThread
  public UsageHistoryActivity_ViewBinding(UsageHistoryActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsageHistoryActivity_ViewBinding(final UsageHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.listContainer = Utils.findRequiredViewAsType(source, R.id.history_listview_container, "field 'listContainer'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.history_listview, "field 'list'", RecyclerView.class);
    target.historyNotFound = Utils.findRequiredViewAsType(source, R.id.history_not_found, "field 'historyNotFound'", TextView.class);
    view = Utils.findRequiredView(source, R.id.actionbar_menu_icon, "method 'onClickMenuBtn'");
    view2131296330 = view;
    // Repeat clicks in quick succession are ignored, so one tap leads to one call of
    // onClickMenuBtn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UsageHistoryActivity target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listContainer = null;
    target.list = null;
    target.historyNotFound = null;

    // Removing the listener drops its reference to target, so the view no longer holds the
    // activity.
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
  }
}
