/*
 * Binds the bottomsheet_topoff layout, exposing add, money, time and instruction texts, OK and
 * cancel buttons, a background image, and the root itself as typed fields. Callers inflate, or
 * bind a view they already have. bind casts the root to RelativeLayout, then looks up eight
 * children in a fixed order. Only a fully resolved set reaches the private constructor. The first
 * missing child ends the attempt with a NullPointerException naming that id, so partial bindings
 * never exist.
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

public final class BottomsheetTopoffBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root view again, kept under its layout id alongside rootView.
   */
  @NonNull
  public final RelativeLayout bottomsheetMain;

  @NonNull
  public final TextView bottomsheetTopoffAdd;

  @NonNull
  public final TextView bottomsheetTopoffMoney;

  @NonNull
  public final TextView bottomsheetTopoffTime;

  @NonNull
  public final Button btnBottomsheetCancel;

  @NonNull
  public final Button btnBottomsheetOk;

  @NonNull
  public final TextView textBottomsheetTostart;

  /**
   * Holds an ImageView despite its tv prefix, matching the cast in bind.
   */
  @NonNull
  public final ImageView tvBg;

  @NonNull
  public final TextView tvInst;

  private BottomsheetTopoffBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomsheetMain, @NonNull TextView bottomsheetTopoffAdd,
      @NonNull TextView bottomsheetTopoffMoney, @NonNull TextView bottomsheetTopoffTime,
      @NonNull Button btnBottomsheetCancel, @NonNull Button btnBottomsheetOk,
      @NonNull TextView textBottomsheetTostart, @NonNull ImageView tvBg, @NonNull TextView tvInst) {
    // Only bind reaches this constructor, with every argument already null-checked.
    this.rootView = rootView;
    this.bottomsheetMain = bottomsheetMain;
    this.bottomsheetTopoffAdd = bottomsheetTopoffAdd;
    this.bottomsheetTopoffMoney = bottomsheetTopoffMoney;
    this.bottomsheetTopoffTime = bottomsheetTopoffTime;
    this.btnBottomsheetCancel = btnBottomsheetCancel;
    this.btnBottomsheetOk = btnBottomsheetOk;
    this.textBottomsheetTostart = textBottomsheetTostart;
    this.tvBg = tvBg;
    this.tvInst = tvInst;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetTopoffBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves attachment to the caller. The root gets no layout params from a parent here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetTopoffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added manually when attachToParent is true. Passing true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bottomsheet_topoff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetTopoffBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Obtained by cast, not lookup, so this field can never trigger the missing-view error.
      RelativeLayout bottomsheetMain = (RelativeLayout) rootView;

      // From here each id is stored before its lookup so the error path can report it.
      id = R.id.bottomsheet_topoff_add;
      TextView bottomsheetTopoffAdd = (TextView) rootView.findViewById(id);
      if (bottomsheetTopoffAdd == null) {
        break missingId;
      }

      id = R.id.bottomsheet_topoff_money;
      TextView bottomsheetTopoffMoney = (TextView) rootView.findViewById(id);
      if (bottomsheetTopoffMoney == null) {
        break missingId;
      }

      id = R.id.bottomsheet_topoff_time;
      TextView bottomsheetTopoffTime = (TextView) rootView.findViewById(id);
      if (bottomsheetTopoffTime == null) {
        break missingId;
      }

      id = R.id.btn_bottomsheet_cancel;
      Button btnBottomsheetCancel = (Button) rootView.findViewById(id);
      if (btnBottomsheetCancel == null) {
        break missingId;
      }

      id = R.id.btn_bottomsheet_ok;
      Button btnBottomsheetOk = (Button) rootView.findViewById(id);
      if (btnBottomsheetOk == null) {
        break missingId;
      }

      id = R.id.text_bottomsheet_tostart;
      TextView textBottomsheetTostart = (TextView) rootView.findViewById(id);
      if (textBottomsheetTostart == null) {
        break missingId;
      }

      id = R.id.tv_bg;
      // Throws ClassCastException rather than the missing-view error if the view with this id is
      // not an ImageView.
      ImageView tvBg = (ImageView) rootView.findViewById(id);
      if (tvBg == null) {
        break missingId;
      }

      id = R.id.tv_inst;
      TextView tvInst = (TextView) rootView.findViewById(id);
      if (tvInst == null) {
        break missingId;
      }

      // rootView is passed both as the getRoot value and as bottomsheetMain.
      return new BottomsheetTopoffBinding((RelativeLayout) rootView, bottomsheetMain,
          bottomsheetTopoffAdd, bottomsheetTopoffMoney, bottomsheetTopoffTime,
          btnBottomsheetCancel, btnBottomsheetOk, textBottomsheetTostart, tvBg, tvInst);
    }
    // For example, an absent tv_inst, the last check, produces a message ending in its resource
    // name after all other views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
