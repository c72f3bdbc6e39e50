/*
 * Exposes the top-off dialog layout through typed fields: a RelativeLayout root with two Buttons,
 * five TextViews and one ImageView. bind resolves the eight ids in declaration order and either
 * returns a fully populated instance or throws NullPointerException naming the first id it could
 * not find, so callers never see a binding with a null field. inflate only creates the root,
 * optionally attaches it, and defers to bind.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class LayoutBllBottomTopOffDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView tvAdd;

  /**
   * Typed ImageView, so the layout's tv_bg view must be an ImageView or subclass, or else the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvBg;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvToStart;

  @NonNull
  public final TextView tvTopOffTime;

  private LayoutBllBottomTopOffDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull TextView tvAdd,
      @NonNull ImageView tvBg, @NonNull TextView tvMoney, @NonNull TextView tvMsg,
      @NonNull TextView tvToStart, @NonNull TextView tvTopOffTime) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.tvAdd = tvAdd;
    this.tvBg = tvBg;
    this.tvMoney = tvMoney;
    this.tvMsg = tvMsg;
    this.tvToStart = tvToStart;
    this.tvTopOffTime = tvTopOffTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBllBottomTopOffDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBllBottomTopOffDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false gives the root LayoutParams matching parent's type yet
    // leaves it unattached; a true attachToParent with a null parent fails with
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_bll_bottom_top_off_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBllBottomTopOffDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // With btn_ok and tv_top_off_time both missing, the second lookup fails first, so the
    // exception names btn_ok and the remaining ids are never searched.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_bg;
      ImageView tvBg = rootView.findViewById(id);
      if (tvBg == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_to_start;
      TextView tvToStart = rootView.findViewById(id);
      if (tvToStart == null) {
        break missingId;
      }

      id = R.id.tv_top_off_time;
      TextView tvTopOffTime = rootView.findViewById(id);
      if (tvTopOffTime == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new LayoutBllBottomTopOffDialogBinding((RelativeLayout) rootView, btnCancel, btnOk,
          tvAdd, tvBg, tvMoney, tvMsg, tvToStart, tvTopOffTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
