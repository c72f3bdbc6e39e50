/*
 * Turns the bottomsheet_cycle_old layout, a RelativeLayout root with two buttons and an
 * instruction text view, into one object whose final fields hold those views. Both inflate
 * overloads end in bind, which looks up each required child once. It either returns a complete
 * binding or throws naming the first id it could not find, so a caller never holds a partly filled
 * binding.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class BottomsheetCycleOldBinding implements ViewBinding {
  /**
   * Outermost view of the layout. The cast in bind fails with ClassCastException if the root is
   * not a RelativeLayout, before any binding is built.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBottomsheetcycleCancel;

  @NonNull
  public final Button btnBottomsheetcycleOk;

  @NonNull
  public final TextView textBottomsheetInst;

  private BottomsheetCycleOldBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnBottomsheetcycleCancel, @NonNull Button btnBottomsheetcycleOk,
      @NonNull TextView textBottomsheetInst) {
    this.rootView = rootView;
    this.btnBottomsheetcycleCancel = btnBottomsheetcycleCancel;
    this.btnBottomsheetcycleOk = btnBottomsheetcycleOk;
    this.textBottomsheetInst = textBottomsheetInst;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetCycleOldBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout params from, so the root's
    // own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetCycleOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand means bind always receives the
    // inflated root itself. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.bottomsheet_cycle_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetCycleOldBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding exactly the id that was not
    // found.
    missingId: {
      id = R.id.btn_bottomsheetcycle_cancel;
      Button btnBottomsheetcycleCancel = (Button) rootView.findViewById(id);
      if (btnBottomsheetcycleCancel == null) {
        break missingId;
      }

      id = R.id.btn_bottomsheetcycle_ok;
      Button btnBottomsheetcycleOk = (Button) rootView.findViewById(id);
      if (btnBottomsheetcycleOk == null) {
        break missingId;
      }

      id = R.id.text_bottomsheet_inst;
      TextView textBottomsheetInst = (TextView) rootView.findViewById(id);
      if (textBottomsheetInst == null) {
        break missingId;
      }

      return new BottomsheetCycleOldBinding((RelativeLayout) rootView, btnBottomsheetcycleCancel,
          btnBottomsheetcycleOk, textBottomsheetInst);
    }
    // getResourceName gives a package:id/name string. A missing OK button therefore yields
    // "Missing required view with ID: " followed by the package, then
    // ":id/btn_bottomsheetcycle_ok".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
