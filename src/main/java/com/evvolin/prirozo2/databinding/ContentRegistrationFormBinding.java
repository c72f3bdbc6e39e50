/*
 * Wraps the registration form layout in an object that holds typed references to its required
 * views, so callers reach each field without searching by ID. A caller either passes an already
 * inflated root view to bind or calls inflate, which builds the layout and then hands its root to
 * bind. bind looks up each required view in a fixed order and stops at the first one that is
 * missing, throwing an exception that names that ID. Only bind reaches the private constructor, so
 * an instance exists only when every required view was found.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

/**
 * Each public field is final and set once in the constructor, so a binding always refers to the
 * views of the one root it was built from; to use a newly inflated layout, a caller needs a new
 * binding.
 */
public final class ContentRegistrationFormBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a ScrollView; bind casts the root it is given to this
   * type before storing it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cbNote;

  @NonNull
  public final CheckBox cbNote2;

  @NonNull
  public final LinearLayout containerBtCapability;

  @NonNull
  public final EditText regCardNo;

  @NonNull
  public final EditText regConfCardNo;

  @NonNull
  public final EditText regCvc;

  @NonNull
  public final EditText regEmail;

  @NonNull
  public final EditText regEmailConfirm;

  @NonNull
  public final EditText regMobileNo;

  @NonNull
  public final EditText regPhone;

  @NonNull
  public final EditText regPwrd;

  @NonNull
  public final EditText regPwrdConfirm;

  @NonNull
  public final EditText regSuiteNo;

  @NonNull
  public final TextView regTvSendSMS;

  @NonNull
  public final EditText regVerifyCode;

  @NonNull
  public final RelativeLayout rlSendCode;

  @NonNull
  public final RelativeLayout rlSmsVerify;

  @NonNull
  public final RelativeLayout rlTerms;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvNote2;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Parameters are stored in the order bind passes them, and several share a type (CheckBox,
   * EditText, TextView), so reordering them here without matching the call in bind would silently
   * swap views between fields.
   */
  private ContentRegistrationFormBinding(@NonNull ScrollView rootView, @NonNull CheckBox cbNote,
      @NonNull CheckBox cbNote2, @NonNull LinearLayout containerBtCapability,
      @NonNull EditText regCardNo, @NonNull EditText regConfCardNo, @NonNull EditText regCvc,
      @NonNull EditText regEmail, @NonNull EditText regEmailConfirm, @NonNull EditText regMobileNo,
      @NonNull EditText regPhone, @NonNull EditText regPwrd, @NonNull EditText regPwrdConfirm,
      @NonNull EditText regSuiteNo, @NonNull TextView regTvSendSMS, @NonNull EditText regVerifyCode,
      @NonNull RelativeLayout rlSendCode, @NonNull RelativeLayout rlSmsVerify,
      @NonNull RelativeLayout rlTerms, @NonNull TextView tvNote, @NonNull TextView tvNote2,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.cbNote = cbNote;
    this.cbNote2 = cbNote2;
    this.containerBtCapability = containerBtCapability;
    this.regCardNo = regCardNo;
    this.regConfCardNo = regConfCardNo;
    this.regCvc = regCvc;
    this.regEmail = regEmail;
    this.regEmailConfirm = regEmailConfirm;
    this.regMobileNo = regMobileNo;
    this.regPhone = regPhone;
    this.regPwrd = regPwrd;
    this.regPwrdConfirm = regPwrdConfirm;
    this.regSuiteNo = regSuiteNo;
    this.regTvSendSMS = regTvSendSMS;
    this.regVerifyCode = regVerifyCode;
    this.rlSendCode = rlSendCode;
    this.rlSmsVerify = rlSmsVerify;
    this.rlTerms = rlTerms;
    this.tvNote = tvNote;
    this.tvNote2 = tvNote2;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRegistrationFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRegistrationFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attachToRoot stays false
    // because LayoutInflater would otherwise return the parent rather than the layout's own root,
    // which bind needs.
    View root = inflater.inflate(R.layout.content_registration_form, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRegistrationFormBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Every null result breaks out of this block to the error path below, and a full run reaches
    // the return inside it, so code after the block runs only when a view is missing.
    missingId: {
      id = R.id.cb_note;
      // findViewById searches rootView and its descendants; a null result means this layout has no
      // view with that ID.
      CheckBox cbNote = rootView.findViewById(id);
      if (cbNote == null) {
        break missingId;
      }

      id = R.id.cb_note2;
      CheckBox cbNote2 = rootView.findViewById(id);
      if (cbNote2 == null) {
        break missingId;
      }

      id = R.id.container_bt_capability;
      LinearLayout containerBtCapability = rootView.findViewById(id);
      if (containerBtCapability == null) {
        break missingId;
      }

      id = R.id.reg_card_no;
      EditText regCardNo = rootView.findViewById(id);
      if (regCardNo == null) {
        break missingId;
      }

      id = R.id.reg_conf_card_no;
      EditText regConfCardNo = rootView.findViewById(id);
      if (regConfCardNo == null) {
        break missingId;
      }

      id = R.id.reg_cvc;
      EditText regCvc = rootView.findViewById(id);
      if (regCvc == null) {
        break missingId;
      }

      id = R.id.reg_email;
      EditText regEmail = rootView.findViewById(id);
      if (regEmail == null) {
        break missingId;
      }

      id = R.id.reg_email_confirm;
      EditText regEmailConfirm = rootView.findViewById(id);
      if (regEmailConfirm == null) {
        break missingId;
      }

      id = R.id.reg_mobile_no;
      EditText regMobileNo = rootView.findViewById(id);
      if (regMobileNo == null) {
        break missingId;
      }

      id = R.id.reg_phone;
      EditText regPhone = rootView.findViewById(id);
      if (regPhone == null) {
        break missingId;
      }

      id = R.id.reg_pwrd;
      EditText regPwrd = rootView.findViewById(id);
      if (regPwrd == null) {
        break missingId;
      }

      id = R.id.reg_pwrd_confirm;
      EditText regPwrdConfirm = rootView.findViewById(id);
      if (regPwrdConfirm == null) {
        break missingId;
      }

      id = R.id.reg_suite_no;
      EditText regSuiteNo = rootView.findViewById(id);
      if (regSuiteNo == null) {
        break missingId;
      }

      id = R.id.reg_tv_sendSMS;
      TextView regTvSendSMS = rootView.findViewById(id);
      if (regTvSendSMS == null) {
        break missingId;
      }

      id = R.id.reg_verifyCode;
      EditText regVerifyCode = rootView.findViewById(id);
      if (regVerifyCode == null) {
        break missingId;
      }

      id = R.id.rl_send_code;
      RelativeLayout rlSendCode = rootView.findViewById(id);
      if (rlSendCode == null) {
        break missingId;
      }

      id = R.id.rl_sms_verify;
      RelativeLayout rlSmsVerify = rootView.findViewById(id);
      if (rlSmsVerify == null) {
        break missingId;
      }

      id = R.id.rl_terms;
      RelativeLayout rlTerms = rootView.findViewById(id);
      if (rlTerms == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = rootView.findViewById(id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_note2;
      TextView tvNote2 = rootView.findViewById(id);
      if (tvNote2 == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ScrollView, even when every
      // child ID was found.
      return new ContentRegistrationFormBinding((ScrollView) rootView, cbNote, cbNote2,
          containerBtCapability, regCardNo, regConfCardNo, regCvc, regEmail, regEmailConfirm,
          regMobileNo, regPhone, regPwrd, regPwrdConfirm, regSuiteNo, regTvSendSMS, regVerifyCode,
          rlSendCode, rlSmsVerify, rlTerms, tvNote, tvNote2, tvSubmit);
    }
    // Only the first missing ID in lookup order is reported; for example, if cb_note is found but
    // cb_note2 is not, id still equals R.id.cb_note2 here and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
