/*
 * Binds seven views of MyServiceRequest3Fragment's layout to its fields through ButterKnife and
 * sends clicks on submit to the fragment's no-argument onViewClicked. Only submit gets a listener,
 * so it is the only view this class keeps a reference to for unbind. unbind nulls all seven fields
 * and detaches that listener; calling it twice throws.
 */
package com.evvolin.prirozo2.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvolin.prirozo2.R;

public class MyServiceRequest3Fragment_ViewBinding implements Unbinder {
  private MyServiceRequest3Fragment target;

  private View submitClickView;

  @UiThread
  public MyServiceRequest3Fragment_ViewBinding(final MyServiceRequest3Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; a missing id or wrong view class
    // fails here, when the fragment binds in onCreateView.
    target.problemSpinner = Utils.findRequiredViewAsType(source, R.id.problem_spinner, "field 'problemSpinner'", Spinner.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is dropped because the target method takes no arguments.
        target.onViewClicked();
      }
    });
    target.mRootLinear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'mRootLinear'", LinearLayout.class);
    target.rs_torefund = Utils.findRequiredViewAsType(source, R.id.rs_torefund, "field 'rs_torefund'", TextView.class);
    target.rs_torefund_line = Utils.findRequiredViewAsType(source, R.id.rs_torefund_line, "field 'rs_torefund_line'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyServiceRequest3Fragment target = this.target;
    // target is nulled first so any later unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.problemSpinner = null;
    target.etContent = null;
    target.tvNumber = null;
    target.submit = null;
    target.mRootLinear = null;
    target.rs_torefund = null;
    target.rs_torefund_line = null;

    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
