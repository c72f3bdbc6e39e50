/*
 * Binds the views of ServiceOnly1Fragment in ButterKnife's style. The constructor looks up each
 * required view in the source layout, stores it in the fragment's package-visible field and routes
 * clicks on submit to onViewClicked. unbind clears the same fields and the click listener, and it
 * can run only once per binding.
 */
package com.evvolin.prirozo2.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvolin.prirozo2.R;

public class ServiceOnly1Fragment_ViewBinding implements Unbinder {
  private ServiceOnly1Fragment target;

  private View viewSubmit;

  public ServiceOnly1Fragment_ViewBinding(final ServiceOnly1Fragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source, putting the quoted
    // description in the message, so a layout missing one of these views fails here and not on
    // first use.
    target.spType = Utils.findRequiredViewAsType(source, R.id.sp_type, "field 'spType'", Spinner.class);
    target.spProblemType = Utils.findRequiredViewAsType(source, R.id.sp_problem_type, "field 'spProblemType'", Spinner.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    // The submit view is also kept here, so unbind can remove its click listener after the
    // fragment's field is cleared.
    viewSubmit = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.llOtherDesc = Utils.findRequiredViewAsType(source, R.id.ll_other_desc, "field 'llOtherDesc'", LinearLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvNumberOther = Utils.findRequiredViewAsType(source, R.id.tv_number_other, "field 'tvNumberOther'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceOnly1Fragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spType = null;
    target.spProblemType = null;
    target.etContent = null;
    target.submit = null;
    target.tv2 = null;
    target.llOtherDesc = null;
    target.tvNumber = null;
    target.tvNumberOther = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
