/*
 * Holds typed references into the pulse dialog layout: a RelativeLayout root with three
 * ImageViews, two Buttons and four TextViews. bind checks the nine ids one by one in a fixed
 * order, stops at the first that findViewById cannot find, and throws with that id's resource
 * name; the private constructor is called only when all nine resolve. The inflate overloads just
 * produce the root view and feed it to bind, so every path to an instance goes through the same
 * checks.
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

public final class LayoutBllBottomPulseDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ImageView, not Button, so callers get ImageView methods only, and the layout's
   * btn_add must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView btnMinus;

  @NonNull
  public final Button btnPulseCancel;

  @NonNull
  public final Button btnPulseOk;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvActionMsg;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvPulseLabelId;

  @NonNull
  public final TextView tvPulseMoney;

  private LayoutBllBottomPulseDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnAdd, @NonNull ImageView btnMinus, @NonNull Button btnPulseCancel,
      @NonNull Button btnPulseOk, @NonNull ImageView imageView, @NonNull TextView tvActionMsg,
      @NonNull TextView tvMsg, @NonNull TextView tvPulseLabelId, @NonNull TextView tvPulseMoney) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnMinus = btnMinus;
    this.btnPulseCancel = btnPulseCancel;
    this.btnPulseOk = btnPulseOk;
    this.imageView = imageView;
    this.tvActionMsg = tvActionMsg;
    this.tvMsg = tvMsg;
    this.tvPulseLabelId = tvPulseLabelId;
    this.tvPulseMoney = tvPulseMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBllBottomPulseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBllBottomPulseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root itself, not
    // parent; attaching happens separately on the next line.
    View root = inflater.inflate(R.layout.layout_bll_bottom_pulse_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBllBottomPulseDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookup order decides which id is reported: if both tv_msg and tv_pulse_money are missing,
    // the search stops at tv_msg and the message names it.
    missingId: {
      id = R.id.btn_add;
      ImageView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      ImageView btnMinus = rootView.findViewById(id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_pulse_cancel;
      Button btnPulseCancel = rootView.findViewById(id);
      if (btnPulseCancel == null) {
        break missingId;
      }

      id = R.id.btn_pulse_ok;
      Button btnPulseOk = rootView.findViewById(id);
      if (btnPulseOk == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv_action_msg;
      TextView tvActionMsg = rootView.findViewById(id);
      if (tvActionMsg == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_pulse_label_id;
      TextView tvPulseLabelId = rootView.findViewById(id);
      if (tvPulseLabelId == null) {
        break missingId;
      }

      id = R.id.tv_pulse_money;
      TextView tvPulseMoney = rootView.findViewById(id);
      if (tvPulseMoney == null) {
        break missingId;
      }

      // Every local is non-null by now; the root cast throws ClassCastException if rootView is not
      // a RelativeLayout.
      return new LayoutBllBottomPulseDialogBinding((RelativeLayout) rootView, btnAdd, btnMinus,
          btnPulseCancel, btnPulseOk, imageView, tvActionMsg, tvMsg, tvPulseLabelId, tvPulseMoney);
    }
    // getResourceName yields the package:type/entry form, so the message ends in something like
    // :id/tv_msg rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
