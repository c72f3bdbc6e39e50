/*
 * Binds layout fragment_registration_form, rooted in a ScrollView, to fourteen typed view fields,
 * including a FormatXEditText and several containers. The inflate overloads build the tree from
 * the layout and pass its root to bind. Bind finds each view by id in a fixed order and, on the
 * first failure, throws with that id's resource name instead of returning a partly filled binding.
 * Because the constructor is private and bind checks every lookup before calling it, each field of
 * a returned binding is non-null. Callers reach the root through getRoot, as rootView itself is
 * private.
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
import com.evvolin.prirozo2.utils.customview.FormatXEditText;

public final class FragmentRegistrationFormBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cbNote2;

  @NonNull
  public final LinearLayout llNewPhone;

  @NonNull
  public final EditText regEmail;

  @NonNull
  public final EditText regEmailConfirm;

  /**
   * Declared with the custom FormatXEditText type, so the reg_phone2 view in the layout must be
   * that class.
   */
  @NonNull
  public final FormatXEditText regPhone2;

  @NonNull
  public final EditText regPwrd;

  @NonNull
  public final EditText regPwrdConfirm;

  @NonNull
  public final TextView regTvSendSMS;

  @NonNull
  public final EditText regVerifyCode;

  @NonNull
  public final LinearLayout rlPhone;

  @NonNull
  public final RelativeLayout rlSendCode;

  @NonNull
  public final RelativeLayout rlTerms;

  @NonNull
  public final TextView tvNote2;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private; bind is the only caller and passes views in the same order as the fields.
   */
  private FragmentRegistrationFormBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox cbNote2, @NonNull LinearLayout llNewPhone, @NonNull EditText regEmail,
      @NonNull EditText regEmailConfirm, @NonNull FormatXEditText regPhone2,
      @NonNull EditText regPwrd, @NonNull EditText regPwrdConfirm, @NonNull TextView regTvSendSMS,
      @NonNull EditText regVerifyCode, @NonNull LinearLayout rlPhone,
      @NonNull RelativeLayout rlSendCode, @NonNull RelativeLayout rlTerms, @NonNull TextView tvNote2,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.cbNote2 = cbNote2;
    this.llNewPhone = llNewPhone;
    this.regEmail = regEmail;
    this.regEmailConfirm = regEmailConfirm;
    this.regPhone2 = regPhone2;
    this.regPwrd = regPwrd;
    this.regPwrdConfirm = regPwrdConfirm;
    this.regTvSendSMS = regTvSendSMS;
    this.regVerifyCode = regVerifyCode;
    this.rlPhone = rlPhone;
    this.rlSendCode = rlSendCode;
    this.rlTerms = rlTerms;
    this.tvNote2 = tvNote2;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply layout params without attaching; the addView
    // below attaches instead, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_registration_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationFormBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.cb_note2;
      CheckBox cbNote2 = rootView.findViewById(id);
      if (cbNote2 == null) {
        break missingId;
      }

      id = R.id.ll_new_phone;
      LinearLayout llNewPhone = rootView.findViewById(id);
      if (llNewPhone == null) {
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

      id = R.id.reg_phone2;
      // findViewById is generic, so a view with this id that is not a FormatXEditText fails here
      // with ClassCastException rather than the missing-view exception.
      FormatXEditText regPhone2 = rootView.findViewById(id);
      if (regPhone2 == null) {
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

      id = R.id.rl_phone;
      LinearLayout rlPhone = rootView.findViewById(id);
      if (rlPhone == null) {
        break missingId;
      }

      id = R.id.rl_send_code;
      RelativeLayout rlSendCode = rootView.findViewById(id);
      if (rlSendCode == null) {
        break missingId;
      }

      id = R.id.rl_terms;
      RelativeLayout rlTerms = rootView.findViewById(id);
      if (rlTerms == null) {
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

      // Every lookup above succeeded; the cast throws ClassCastException if the root given to bind
      // is not a ScrollView.
      return new FragmentRegistrationFormBinding((ScrollView) rootView, cbNote2, llNewPhone,
          regEmail, regEmailConfirm, regPhone2, regPwrd, regPwrdConfirm, regTvSendSMS,
          regVerifyCode, rlPhone, rlSendCode, rlTerms, tvNote2, tvSubmit);
    }
    // Example: if cb_note2 through reg_pwrd_confirm are found but reg_tv_sendSMS is not, id is
    // R.id.reg_tv_sendSMS, the six later ids are never looked up, and the message ends in
    // id/reg_tv_sendSMS.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
