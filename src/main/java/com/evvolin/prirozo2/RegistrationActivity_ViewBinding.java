/*
 * Looks up the registration form's nineteen views under a root view and stores them in
 * RegistrationActivity's fields: eleven text inputs for email, password, card, suite, phone and
 * verification code, plus the SMS-send label, two checkboxes, a note label, three containers and
 * the submit label. unbind sets each of those fields back to null. No click handlers are attached,
 * so how these views respond is left wholly to the activity.
 */
package com.evvolin.prirozo2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RegistrationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state marks the bindings as already cleared.
   */
  private RegistrationActivity target;

  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    this.target = target;

    // Each call throws if the id is absent from the layout or the view is not of the named class.
    // Any layout used with this activity must therefore contain all nineteen ids.
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.reg_email, "field 'mEmail'", EditText.class);
    target.mEmailConf = Utils.findRequiredViewAsType(source, R.id.reg_email_confirm, "field 'mEmailConf'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.reg_pwrd, "field 'mPassword'", EditText.class);
    target.mPasswordConf = Utils.findRequiredViewAsType(source, R.id.reg_pwrd_confirm, "field 'mPasswordConf'", EditText.class);
    target.mCardNo = Utils.findRequiredViewAsType(source, R.id.reg_card_no, "field 'mCardNo'", EditText.class);
    target.mConfCardNo = Utils.findRequiredViewAsType(source, R.id.reg_conf_card_no, "field 'mConfCardNo'", EditText.class);
    target.mCvc = Utils.findRequiredViewAsType(source, R.id.reg_cvc, "field 'mCvc'", EditText.class);
    target.mSuiteNo = Utils.findRequiredViewAsType(source, R.id.reg_suite_no, "field 'mSuiteNo'", EditText.class);
    target.mMobileNo = Utils.findRequiredViewAsType(source, R.id.reg_mobile_no, "field 'mMobileNo'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.reg_phone, "field 'mPhone'", EditText.class);
    target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.reg_verifyCode, "field 'mVerifyCode'", EditText.class);
    target.mSendSMS = Utils.findRequiredViewAsType(source, R.id.reg_tv_sendSMS, "field 'mSendSMS'", TextView.class);
    target.cb_note = Utils.findRequiredViewAsType(source, R.id.cb_note, "field 'cb_note'", CheckBox.class);
    target.cb_note2 = Utils.findRequiredViewAsType(source, R.id.cb_note2, "field 'cb_note2'", CheckBox.class);
    target.tv_note2 = Utils.findRequiredViewAsType(source, R.id.tv_note2, "field 'tv_note2'", TextView.class);
    target.btCapContainer = Utils.findRequiredViewAsType(source, R.id.container_bt_capability, "field 'btCapContainer'", LinearLayout.class);
    target.rl_sms_verify = Utils.findRequiredViewAsType(source, R.id.rl_sms_verify, "field 'rl_sms_verify'", RelativeLayout.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.rl_send_code = Utils.findRequiredViewAsType(source, R.id.rl_send_code, "field 'rl_send_code'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the null check above catches any later call.
    this.target = null;

    // This only drops the activity's references to the views; the views themselves are not
    // changed.
    target.mEmail = null;
    target.mEmailConf = null;
    target.mPassword = null;
    target.mPasswordConf = null;
    target.mCardNo = null;
    target.mConfCardNo = null;
    target.mCvc = null;
    target.mSuiteNo = null;
    target.mMobileNo = null;
    target.mPhone = null;
    target.mVerifyCode = null;
    target.mSendSMS = null;
    target.cb_note = null;
    target.cb_note2 = null;
    target.tv_note2 = null;
    target.btCapContainer = null;
    target.rl_sms_verify = null;
    target.tv_submit = null;
    target.rl_send_code = null;
  }
}
