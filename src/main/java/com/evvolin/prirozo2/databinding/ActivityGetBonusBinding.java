/*
 * Binds the bonus layout, a RelativeLayout root, to ten typed child fields: a CheckBox, three
 * RelativeLayouts, four TextViews and two VerificationCodeViews. inflate builds the tree
 * unattached, optionally adds it to the parent, then hands it to bind. bind resolves each id in
 * declaration order and stops at the first missing one. The resulting object holds references to
 * views that already exist and creates no views of its own.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.customview.VerificationCodeView;

public final class ActivityGetBonusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbBonusNote;

  /**
   * Typed as a RelativeLayout, so the layout's view under ll_enter_phone must be a RelativeLayout
   * or its subclass.
   */
  @NonNull
  public final RelativeLayout llEnterPhone;

  @NonNull
  public final RelativeLayout rlBonusVerify;

  @NonNull
  public final RelativeLayout rlSendCode;

  @NonNull
  public final TextView tvBonusNote;

  @NonNull
  public final TextView tvBonusSms;

  @NonNull
  public final TextView tvBonusSubmit;

  @NonNull
  public final TextView tvEnterPhone;

  /**
   * This field and vcvBonusPhone share the VerificationCodeView type. Only their ids,
   * vcv_bonus_code and vcv_bonus_phone, tell them apart, so swapping the ids in the layout would
   * swap the fields silently.
   */
  @NonNull
  public final VerificationCodeView vcvBonusCode;

  @NonNull
  public final VerificationCodeView vcvBonusPhone;

  /**
   * Private; bind is the only caller, and it passes views already checked to be non-null.
   */
  private ActivityGetBonusBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbBonusNote,
      @NonNull RelativeLayout llEnterPhone, @NonNull RelativeLayout rlBonusVerify,
      @NonNull RelativeLayout rlSendCode, @NonNull TextView tvBonusNote,
      @NonNull TextView tvBonusSms, @NonNull TextView tvBonusSubmit, @NonNull TextView tvEnterPhone,
      @NonNull VerificationCodeView vcvBonusCode, @NonNull VerificationCodeView vcvBonusPhone) {
    this.rootView = rootView;
    this.cbBonusNote = cbBonusNote;
    this.llEnterPhone = llEnterPhone;
    this.rlBonusVerify = rlBonusVerify;
    this.rlSendCode = rlSendCode;
    this.tvBonusNote = tvBonusNote;
    this.tvBonusSms = tvBonusSms;
    this.tvBonusSubmit = tvBonusSubmit;
    this.tvEnterPhone = tvEnterPhone;
    this.vcvBonusCode = vcvBonusCode;
    this.vcvBonusPhone = vcvBonusPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. Attaching happens just
    // below.
    View root = inflater.inflate(R.layout.activity_get_bonus, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetBonusBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The ten lookups run in this order, so the first absent view in this sequence is the one
      // reported.
      id = R.id.cb_bonus_note;
      CheckBox cbBonusNote = rootView.findViewById(id);
      if (cbBonusNote == null) {
        break missingId;
      }

      id = R.id.ll_enter_phone;
      RelativeLayout llEnterPhone = rootView.findViewById(id);
      if (llEnterPhone == null) {
        break missingId;
      }

      id = R.id.rl_bonus_verify;
      RelativeLayout rlBonusVerify = rootView.findViewById(id);
      if (rlBonusVerify == null) {
        break missingId;
      }

      id = R.id.rl_send_code;
      RelativeLayout rlSendCode = rootView.findViewById(id);
      if (rlSendCode == null) {
        break missingId;
      }

      id = R.id.tv_bonus_note;
      TextView tvBonusNote = rootView.findViewById(id);
      if (tvBonusNote == null) {
        break missingId;
      }

      id = R.id.tv_bonus_sms;
      TextView tvBonusSms = rootView.findViewById(id);
      if (tvBonusSms == null) {
        break missingId;
      }

      id = R.id.tv_bonus_submit;
      TextView tvBonusSubmit = rootView.findViewById(id);
      if (tvBonusSubmit == null) {
        break missingId;
      }

      id = R.id.tv_enter_phone;
      TextView tvEnterPhone = rootView.findViewById(id);
      if (tvEnterPhone == null) {
        break missingId;
      }

      id = R.id.vcv_bonus_code;
      VerificationCodeView vcvBonusCode = rootView.findViewById(id);
      if (vcvBonusCode == null) {
        break missingId;
      }

      // This is the last check. Reaching the constructor below means all ten children were found.
      id = R.id.vcv_bonus_phone;
      VerificationCodeView vcvBonusPhone = rootView.findViewById(id);
      if (vcvBonusPhone == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a
      // RelativeLayout.
      return new ActivityGetBonusBinding((RelativeLayout) rootView, cbBonusNote, llEnterPhone,
          rlBonusVerify, rlSendCode, tvBonusNote, tvBonusSms, tvBonusSubmit, tvEnterPhone,
          vcvBonusCode, vcvBonusPhone);
    }
    // Example: if cb_bonus_note and tv_bonus_sms are both absent, the first lookup already breaks
    // out. The message names only cb_bonus_note, as package:id/cb_bonus_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
