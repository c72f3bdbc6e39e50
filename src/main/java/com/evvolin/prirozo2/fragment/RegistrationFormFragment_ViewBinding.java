/*
 * Assigns thirteen RegistrationFormFragment fields from views found under a root view by id, and
 * unbind sets those same thirteen fields back to null. No click handlers are attached here.
 */
package com.evvolin.prirozo2.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.customview.FormatXEditText;
import com.evvolin.prirozo2.utils.customview.PhoneEditextView;

public class RegistrationFormFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; null means the bindings are already cleared.
   */
  private RegistrationFormFragment target;

  public RegistrationFormFragment_ViewBinding(RegistrationFormFragment target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field when the id is absent or the view is not
    // of the given type.
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.reg_email, "field 'mEmail'", EditText.class);
    target.mEmailConf = Utils.findRequiredViewAsType(source, R.id.reg_email_confirm, "field 'mEmailConf'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.reg_pwrd, "field 'mPassword'", EditText.class);
    target.mPasswordConf = Utils.findRequiredViewAsType(source, R.id.reg_pwrd_confirm, "field 'mPasswordConf'", EditText.class);
    // Two phone inputs are bound, a PhoneEditextView under reg_phone and a FormatXEditText under
    // reg_phone2; field names and ids differ, as with line_phone on rl_phone, so layout changes
    // must be matched by id.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.reg_phone, "field 'mPhone'", PhoneEditextView.class);
    target.cb_note2 = Utils.findRequiredViewAsType(source, R.id.cb_note2, "field 'cb_note2'", CheckBox.class);
    target.tv_note2 = Utils.findRequiredViewAsType(source, R.id.tv_note2, "field 'tv_note2'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.mPhoneFormat = Utils.findRequiredViewAsType(source, R.id.reg_phone2, "field 'mPhoneFormat'", FormatXEditText.class);
    target.line_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'line_phone'", LinearLayout.class);
    target.ll_new_phone = Utils.findRequiredViewAsType(source, R.id.ll_new_phone, "field 'll_new_phone'", LinearLayout.class);
    target.text_countryCode = Utils.findRequiredViewAsType(source, R.id.text_countryCode, "field 'text_countryCode'", TextView.class);
    target.spArea = Utils.findRequiredViewAsType(source, R.id.sp_area, "field 'spArea'", Spinner.class);
  }

  @Override
  public void unbind() {
    RegistrationFormFragment target = this.target;
    // Same guard as in the other binding: nulling target first makes a repeated unbind fail
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views so the fragment keeps nothing from the destroyed
    // layout.
    target.mEmail = null;
    target.mEmailConf = null;
    target.mPassword = null;
    target.mPasswordConf = null;
    target.mPhone = null;
    target.cb_note2 = null;
    target.tv_note2 = null;
    target.tv_submit = null;
    target.mPhoneFormat = null;
    target.line_phone = null;
    target.ll_new_phone = null;
    target.text_countryCode = null;
    target.spArea = null;
  }
}
