/*
 * Binds the bottomsheet_cycle layout, whose root must be a RelativeLayout, and exposes a Button
 * and a TextView from it as final fields. inflate creates the tree and passes it to bind, which
 * looks up the two ids in order and throws NullPointerException naming the first one missing.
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

public final class BottomsheetCycleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCycleCancel;

  @NonNull
  public final TextView textBottomsheetInst;

  private BottomsheetCycleBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCycleCancel, @NonNull TextView textBottomsheetInst) {
    this.rootView = rootView;
    this.btnCycleCancel = btnCycleCancel;
    this.textBottomsheetInst = textBottomsheetInst;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetCycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent with a null parent fails on the addView call after inflation.
   */
  @NonNull
  public static BottomsheetCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottomsheet_cycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetCycleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btn_cycle_cancel;
      Button btnCycleCancel = rootView.findViewById(id);
      if (btnCycleCancel == null) {
        break missingId;
      }

      id = R.id.text_bottomsheet_inst;
      TextView textBottomsheetInst = rootView.findViewById(id);
      if (textBottomsheetInst == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only here, after both lookups, so a wrong root type shows up
      // as ClassCastException only when both views exist.
      return new BottomsheetCycleBinding((RelativeLayout) rootView, btnCycleCancel,
          textBottomsheetInst);
    }
    // For example, if text_bottomsheet_inst is absent, id still holds that id and the message ends
    // with id/text_bottomsheet_inst.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
