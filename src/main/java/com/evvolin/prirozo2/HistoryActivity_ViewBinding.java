/*
 * Connects HistoryActivity's three text entries to its layout by finding each view by id under the
 * given root and assigning it to the matching field; unbind clears those fields again.
 */
package com.evvolin.prirozo2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  public HistoryActivity_ViewBinding(HistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    target.transactionHistory = Utils.findRequiredViewAsType(source, R.id.history_type_trans, "field 'transactionHistory'", TextView.class);
    target.usageHistory = Utils.findRequiredViewAsType(source, R.id.history_type_usage, "field 'usageHistory'", TextView.class);
    target.refundHistory = Utils.findRequiredViewAsType(source, R.id.history_type_refund, "field 'refundHistory'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // Unbinding twice fails because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transactionHistory = null;
    target.usageHistory = null;
    target.refundHistory = null;
  }
}
