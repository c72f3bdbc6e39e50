/*
 * Binds the confirm layout, a LinearLayout root holding a PhoneEditextView phone field, a
 * RelativeLayout country selector, a Spinner and two TextViews, to typed fields. The inflate
 * overloads create the root and pass it to bind, which checks the five ids in order and constructs
 * the instance only if all are present; otherwise it throws with the name of the first missing id.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.customview.PhoneEditextView;

public final class LayoutConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhoneEditextView regPhone;

  @NonNull
  public final RelativeLayout rlSelectCountry;

  @NonNull
  public final Spinner spArea;

  @NonNull
  public final TextView textCountryCode;

  @NonNull
  public final TextView tvDefaultShow;

  private LayoutConfirmBinding(@NonNull LinearLayout rootView, @NonNull PhoneEditextView regPhone,
      @NonNull RelativeLayout rlSelectCountry, @NonNull Spinner spArea,
      @NonNull TextView textCountryCode, @NonNull TextView tvDefaultShow) {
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
  public static LayoutConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false makes inflate return the layout's own root, which bind needs; a true
    // flag is honoured afterwards through addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfirmBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.reg_phone;
      // findViewById returns whatever type the target declares, so if reg_phone is not a
      // PhoneEditextView this line throws ClassCastException instead of reaching the null check.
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
      // Typed as the platform Spinner; LayoutConfirmRegBinding binds the same id as
      // HerculesSpinner.
      Spinner spArea = rootView.findViewById(id);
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

      // The root cast is to LinearLayout, matching getRoot's return type.
      return new LayoutConfirmBinding((LinearLayout) rootView, regPhone, rlSelectCountry, spArea,
          textCountryCode, tvDefaultShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
