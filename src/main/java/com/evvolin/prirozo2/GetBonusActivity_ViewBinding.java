/*
 * Connects a GetBonusActivity to its layout. The constructor finds two verification-code inputs, a
 * checkbox and two text buttons under the given root view and writes them into the activity's
 * fields. Clicks on both buttons go to the activity's single onViewClicked handler through
 * debouncing listeners, which drop rapid repeat taps. The two clickable views are also kept in
 * fields here so that unbind can detach their listeners later.
 */
package com.evvolin.prirozo2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvolin.prirozo2.utils.customview.VerificationCodeView;

public class GetBonusActivity_ViewBinding implements Unbinder {
  private GetBonusActivity target;

  private View view7f09035a;

  private View view7f09035b;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * when this runs.
   */
  public GetBonusActivity_ViewBinding(GetBonusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetBonusActivity_ViewBinding(final GetBonusActivity target, View source) {
    this.target = target;

    View view;
    target.etBonusPhone = Utils.findRequiredViewAsType(source, R.id.vcv_bonus_phone, "field 'etBonusPhone'", VerificationCodeView.class);
    target.cbBonusNote = Utils.findRequiredViewAsType(source, R.id.cb_bonus_note, "field 'cbBonusNote'", CheckBox.class);
    // One lookup serves both the field and the click handler. The view is also stored in
    // view7f09035a because unbind still needs it after the activity fields are nulled.
    view = Utils.findRequiredView(source, R.id.tv_bonus_sms, "field 'tvBonusSms' and method 'onViewClicked'");
    target.tvBonusSms = Utils.castView(view, R.id.tv_bonus_sms, "field 'tvBonusSms'", TextView.class);
    view7f09035a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etBonusCode = Utils.findRequiredViewAsType(source, R.id.vcv_bonus_code, "field 'etBonusCode'", VerificationCodeView.class);
    view = Utils.findRequiredView(source, R.id.tv_bonus_submit, "field 'tvBonusSubmit' and method 'onViewClicked'");
    target.tvBonusSubmit = Utils.castView(view, R.id.tv_bonus_submit, "field 'tvBonusSubmit'", TextView.class);
    view7f09035b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GetBonusActivity target = this.target;
    // A second call fails, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBonusPhone = null;
    target.cbBonusNote = null;
    target.tvBonusSms = null;
    target.etBonusCode = null;
    target.tvBonusSubmit = null;

    view7f09035a.setOnClickListener(null);
    view7f09035a = null;
    view7f09035b.setOnClickListener(null);
    view7f09035b = null;
  }
}
