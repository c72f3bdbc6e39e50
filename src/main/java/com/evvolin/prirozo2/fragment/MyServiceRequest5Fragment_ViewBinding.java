/*
 * Links MyServiceRequest5Fragment's annotated fields to views found under a root view by id and
 * routes clicks on the submit view to onViewClicked; unbind reverses both. Each lookup throws with
 * a message naming the field when the id is absent or the view has the wrong type.
 */
package com.evvolin.prirozo2.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvolin.prirozo2.R;

public class MyServiceRequest5Fragment_ViewBinding implements Unbinder {
  private MyServiceRequest5Fragment target;

  /**
   * Kept so unbind can remove the click listener from the submit view.
   */
  private View view7f090303;

  public MyServiceRequest5Fragment_ViewBinding(final MyServiceRequest5Fragment target, View source) {
    this.target = target;

    View view;
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view7f090303 = view;
    // A debouncing listener ignores rapid repeat clicks, so a quick double tap leads to a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.rs_torefund = Utils.findRequiredViewAsType(source, R.id.rs_torefund, "field 'rs_torefund'", TextView.class);
    target.rs_torefund_line = Utils.findRequiredViewAsType(source, R.id.rs_torefund_line, "field 'rs_torefund_line'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyServiceRequest5Fragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.etContent = null;
    target.submit = null;
    target.rs_torefund = null;
    target.rs_torefund_line = null;

    // Without this the submit view would keep calling into a fragment whose bindings are cleared.
    view7f090303.setOnClickListener(null);
    view7f090303 = null;
  }
}
