/*
 * Wraps the bottomsheet_pulses layout so callers can reach its label and money texts, add and
 * minus image controls, OK and cancel buttons, and instruction texts as typed fields. The flow is
 * inflate, then bind, then the private constructor. bind casts the root, then checks nine children
 * one after another. Any absent child aborts the whole binding with a NullPointerException naming
 * its id. The root RelativeLayout is both getRoot's result and the bottomsheetMain field.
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

public final class BottomsheetPulsesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root itself, not to a child found by id.
   */
  @NonNull
  public final RelativeLayout bottomsheetMain;

  @NonNull
  public final TextView bottomsheetPulseLabelid;

  @NonNull
  public final TextView bottomsheetPulseMoney;

  /**
   * An ImageView, not a Button, even though the name starts with btn. Click handling must be
   * attached to it as a plain view.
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
  public final TextView textBottomsheetInst;

  @NonNull
  public final TextView textBottomsheetTostart;

  private BottomsheetPulsesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomsheetMain, @NonNull TextView bottomsheetPulseLabelid,
      @NonNull TextView bottomsheetPulseMoney, @NonNull ImageView btnAdd,
      @NonNull ImageView btnMinus, @NonNull Button btnPulseCancel, @NonNull Button btnPulseOk,
      @NonNull ImageView imageView, @NonNull TextView textBottomsheetInst,
      @NonNull TextView textBottomsheetTostart) {
    // Fields are assigned once here and are final, so one binding always refers to the same view
    // objects for its whole life.
    this.rootView = rootView;
    this.bottomsheetMain = bottomsheetMain;
    this.bottomsheetPulseLabelid = bottomsheetPulseLabelid;
    this.bottomsheetPulseMoney = bottomsheetPulseMoney;
    this.btnAdd = btnAdd;
    this.btnMinus = btnMinus;
    this.btnPulseCancel = btnPulseCancel;
    this.btnPulseOk = btnPulseOk;
    this.imageView = imageView;
    this.textBottomsheetInst = textBottomsheetInst;
    this.textBottomsheetTostart = textBottomsheetTostart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetPulsesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without layout params until something adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetPulsesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView below does that, but only when asked, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.bottomsheet_pulses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetPulsesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first, before any lookup: a root of another type fails here with ClassCastException,
      // not with the missing-view error.
      RelativeLayout bottomsheetMain = (RelativeLayout) rootView;

      id = R.id.bottomsheet_pulse_labelid;
      TextView bottomsheetPulseLabelid = (TextView) rootView.findViewById(id);
      if (bottomsheetPulseLabelid == null) {
        break missingId;
      }

      id = R.id.bottomsheet_pulse_money;
      TextView bottomsheetPulseMoney = (TextView) rootView.findViewById(id);
      if (bottomsheetPulseMoney == null) {
        break missingId;
      }

      // btn_add, btn_minus and imageView are also looked up by BottomsheetSingleTopoffBinding.
      // Each lookup searches only this rootView's tree, so the two layouts do not interfere.
      id = R.id.btn_add;
      ImageView btnAdd = (ImageView) rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      ImageView btnMinus = (ImageView) rootView.findViewById(id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_pulse_cancel;
      Button btnPulseCancel = (Button) rootView.findViewById(id);
      if (btnPulseCancel == null) {
        break missingId;
      }

      id = R.id.btn_pulse_ok;
      Button btnPulseOk = (Button) rootView.findViewById(id);
      if (btnPulseOk == null) {
        break missingId;
      }

      id = R.id.imageView;
      // findViewById returns the first match in the tree. If the layout held two views with this
      // id, only one would be bound.
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_bottomsheet_inst;
      TextView textBottomsheetInst = (TextView) rootView.findViewById(id);
      if (textBottomsheetInst == null) {
        break missingId;
      }

      id = R.id.text_bottomsheet_tostart;
      TextView textBottomsheetTostart = (TextView) rootView.findViewById(id);
      if (textBottomsheetTostart == null) {
        break missingId;
      }

      return new BottomsheetPulsesBinding((RelativeLayout) rootView, bottomsheetMain,
          bottomsheetPulseLabelid, bottomsheetPulseMoney, btnAdd, btnMinus, btnPulseCancel,
          btnPulseOk, imageView, textBottomsheetInst, textBottomsheetTostart);
    }
    // Reached only through a break, with id holding the failed lookup's id, for example the one
    // for text_bottomsheet_tostart if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
