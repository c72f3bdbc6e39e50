/*
 * Points RefillHistoryExactechActivity's annotated fields at the views of its layout, and routes
 * title icon clicks to onClickMenuBtn through a debouncing listener. The one-argument constructor
 * binds against the window's decor view. unbind clears those field references and the click
 * listener.
 */
package com.evvolin.prirozo2;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RefillHistoryExactechActivity_ViewBinding implements Unbinder {
  private RefillHistoryExactechActivity target;

  private View actionbarMenuIcon;

  @UiThread
  public RefillHistoryExactechActivity_ViewBinding(RefillHistoryExactechActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefillHistoryExactechActivity_ViewBinding(final RefillHistoryExactechActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type, and names the field
    // in the message.
    target.listContainer = Utils.findRequiredViewAsType(source, R.id.history_listview_container, "field 'listContainer'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.history_listview, "field 'list'", ListView.class);
    target.historyNotFound = Utils.findRequiredViewAsType(source, R.id.history_not_found, "field 'historyNotFound'", TextView.class);
    view = Utils.findRequiredView(source, R.id.actionbar_menu_icon, "method 'onClickMenuBtn'");
    actionbarMenuIcon = view;
    // Debouncing drops a click that closely follows another, so one tap does not run
    // onClickMenuBtn twice.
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
    RefillHistoryExactechActivity target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listContainer = null;
    target.list = null;
    target.historyNotFound = null;

    actionbarMenuIcon.setOnClickListener(null);
    actionbarMenuIcon = null;
  }
}
