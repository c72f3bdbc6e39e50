/*
 * Binds the eight view fields of EmailActivity to views in its layout, and clears them again on
 * unbind. The one-argument constructor searches from the window's decor view, so it must run after
 * the activity's content view is set. Each lookup uses ButterKnife's required-view helper, which
 * throws if the id is absent or the view is not of the requested class; the string argument names
 * the field in that error. unbind may run only once: it nulls the target first, so a second call
 * hits the guard and throws.
 */
package com.evvolin.prirozo2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvolin.prirozo2.utils.customview.PhoneEditextView;

public class EmailActivity_ViewBinding implements Unbinder {
  private EmailActivity target;

  public EmailActivity_ViewBinding(EmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned in this fixed order, so if a lookup throws part-way, the earlier fields
   * stay set and the later ones are never assigned.
   */
  public EmailActivity_ViewBinding(EmailActivity target, View source) {
    this.target = target;

    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_signin, "field 'progressBar'", RelativeLayout.class);
    target.spArea = Utils.findRequiredViewAsType(source, R.id.sp_area, "field 'spArea'", Spinner.class);
    target.ll_new_phone = Utils.findRequiredViewAsType(source, R.id.ll_new_phone, "field 'll_new_phone'", LinearLayout.class);
    target.text_countryCode = Utils.findRequiredViewAsType(source, R.id.text_countryCode, "field 'text_countryCode'", TextView.class);
    target.reg_phone = Utils.findRequiredViewAsType(source, R.id.reg_phone, "field 'reg_phone'", PhoneEditextView.class);
  }

  @Override
  public void unbind() {
    EmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.et_mobile = null;
    target.btnSubmit = null;
    target.progressBar = null;
    target.spArea = null;
    target.ll_new_phone = null;
    target.text_countryCode = null;
    target.reg_phone = null;
  }
}
