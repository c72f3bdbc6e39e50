/*
 * Binds the bottomsheet_main layout: a RelativeLayout root with label, money and instruction
 * texts, OK and cancel buttons, and a top image. inflate builds the view tree and hands its root
 * to bind. bind resolves every child by id in a fixed order and stores the results in final public
 * fields that never change afterwards. If any child is absent, construction stops and a
 * NullPointerException names the missing resource. The root is exposed twice, as getRoot and as
 * bottomsheetMain.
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

public final class BottomsheetMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bottomsheetLabelid;

  /**
   * The same object as rootView, not a separate child, so it can never be the view reported
   * missing.
   */
  @NonNull
  public final RelativeLayout bottomsheetMain;

  @NonNull
  public final TextView bottomsheetMoney;

  @NonNull
  public final Button btnBottomsheetCancel;

  @NonNull
  public final Button btnBottomsheetOk;

  @NonNull
  public final ImageView ivTopBac;

  @NonNull
  public final TextView textBottomsheetInst;

  @NonNull
  public final TextView textBottomsheetTostart;

  private BottomsheetMainBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bottomsheetLabelid, @NonNull RelativeLayout bottomsheetMain,
      @NonNull TextView bottomsheetMoney, @NonNull Button btnBottomsheetCancel,
      @NonNull Button btnBottomsheetOk, @NonNull ImageView ivTopBac,
      @NonNull TextView textBottomsheetInst, @NonNull TextView textBottomsheetTostart) {
    // Only bind calls this constructor, and it passes views already checked for null, so the
    // @NonNull fields hold on every instance.
    this.rootView = rootView;
    this.bottomsheetLabelid = bottomsheetLabelid;
    this.bottomsheetMain = bottomsheetMain;
    this.bottomsheetMoney = bottomsheetMoney;
    this.btnBottomsheetCancel = btnBottomsheetCancel;
    this.btnBottomsheetOk = btnBottomsheetOk;
    this.ivTopBac = ivTopBac;
    this.textBottomsheetInst = textBottomsheetInst;
    this.textBottomsheetTostart = textBottomsheetTostart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that attach the root themselves, for example as dialog or sheet
    // content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false still lets the inflater size the root with
    // parent-derived layout params. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bottomsheet_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetMainBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order and the first null breaks out, so views after a missing one are
    // not searched at all.
    missingId: {
      id = R.id.bottomsheet_labelid;
      TextView bottomsheetLabelid = (TextView) rootView.findViewById(id);
      if (bottomsheetLabelid == null) {
        break missingId;
      }

      // Taken by casting rootView rather than by lookup, which is why it needs no null check.
      RelativeLayout bottomsheetMain = (RelativeLayout) rootView;

      id = R.id.bottomsheet_money;
      TextView bottomsheetMoney = (TextView) rootView.findViewById(id);
      if (bottomsheetMoney == null) {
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

      id = R.id.iv_top_bac;
      // The cast throws ClassCastException if the view with this id is not an ImageView. This case
      // is not caught by the missing-view path.
      ImageView ivTopBac = (ImageView) rootView.findViewById(id);
      if (ivTopBac == null) {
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

      // rootView appears twice here: as the value getRoot returns and as the bottomsheetMain
      // field.
      return new BottomsheetMainBinding((RelativeLayout) rootView, bottomsheetLabelid,
          bottomsheetMain, bottomsheetMoney, btnBottomsheetCancel, btnBottomsheetOk, ivTopBac,
          textBottomsheetInst, textBottomsheetTostart);
    }
    // id still holds the last id tried, so the message names the view that stopped the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
