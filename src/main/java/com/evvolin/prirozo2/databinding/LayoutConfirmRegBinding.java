/*
 * Gives typed access to the registration confirm layout: a LinearLayout root with a
 * PhoneEditextView, a RelativeLayout country selector, a HerculesSpinner and two TextViews. It
 * binds the same five ids as LayoutConfirmBinding, but from layout_confirm_reg and with sp_area
 * typed as HerculesSpinner. inflate creates the detached root and attaches it only when asked, and
 * bind checks each id before building the instance.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.customview.PhoneEditextView;
import com.evvolin.prirozo2.widget.HerculesSpinner;

public final class LayoutConfirmRegBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhoneEditextView regPhone;

  @NonNull
  public final RelativeLayout rlSelectCountry;

  @NonNull
  public final HerculesSpinner spArea;

  @NonNull
  public final TextView textCountryCode;

  @NonNull
  public final TextView tvDefaultShow;

  private LayoutConfirmRegBinding(@NonNull LinearLayout rootView,
      @NonNull PhoneEditextView regPhone, @NonNull RelativeLayout rlSelectCountry,
      @NonNull HerculesSpinner spArea, @NonNull TextView textCountryCode,
      @NonNull TextView tvDefaultShow) {
    // Stores references only; the views stay part of the inflated hierarchy rooted at rootView.
    this.rootView = rootView;
    this.regPhone = regPhone;
    this.rlSelectCountry = rlSelectCountry;
    this.spArea = spArea;
    this.textCountryCode = textCountryCode;
    this.tvDefaultShow = tvDefaultShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConfirmRegBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfirmRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_confirm_reg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfirmRegBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checks run in field order; the first id that findViewById cannot resolve ends the block
      // and becomes the reported id.
      id = R.id.reg_phone;
      PhoneEditextView regPhone = rootView.findViewById(id);
      if (regPhone == null) {
        break missingId;
      }

      id = R.id.rl_select_country;
      RelativeLayout rlSelectCountry = rootView.findViewById(id);
      if (rlSelectCountry == null) {
        break missingId;
      }

      id = R.id.sp_area;
      // If sp_area in layout_confirm_reg is not a HerculesSpinner, this assignment throws
      // ClassCastException before the null check.
      HerculesSpinner spArea = rootView.findViewById(id);
      if (spArea == null) {
        break missingId;
      }

      id = R.id.text_countryCode;
      TextView textCountryCode = rootView.findViewById(id);
      if (textCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_default_show;
      TextView tvDefaultShow = rootView.findViewById(id);
      if (tvDefaultShow == null) {
        break missingId;
      }

      // Reached only when all five views were found; the LinearLayout cast matches getRoot's
      // return type.
      return new LayoutConfirmRegBinding((LinearLayout) rootView, regPhone, rlSelectCountry, spArea,
          textCountryCode, tvDefaultShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
