/*
 * ButterKnife binding that fills TransactionHistoryActivity's four view fields from a root view
 * and routes clicks on the title menu icon to onClickMenuBtn. unbind clears all of these again.
 * Each lookup throws if its id is missing or has the wrong type, and the message names the
 * affected field or method.
 */
package com.evvolin.prirozo2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TransactionHistoryActivity_ViewBinding implements Unbinder {
  private TransactionHistoryActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View view2131296330;

  @UiThread
  public TransactionHistoryActivity_ViewBinding(TransactionHistoryActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionHistoryActivity_ViewBinding(final TransactionHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    target.listContainer = Utils.findRequiredViewAsType(source, R.id.history_listview_container, "field 'listContainer'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.history_listview, "field 'list'", RecyclerView.class);
    target.historyNotFound = Utils.findRequiredViewAsType(source, R.id.history_not_found, "field 'historyNotFound'", TextView.class);
    target.mRlRootFrame = Utils.findRequiredViewAsType(source, R.id.rl_root_frame, "field 'mRlRootFrame'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.actionbar_menu_icon, "method 'onClickMenuBtn'");
    view2131296330 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap does not run onClickMenuBtn twice.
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
    TransactionHistoryActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released. The activity must not use them after unbind.
    target.listContainer = null;
    target.list = null;
    target.historyNotFound = null;
    target.mRlRootFrame = null;

    view2131296330.setOnClickListener(null);
    view2131296330 = null;
  }
}
