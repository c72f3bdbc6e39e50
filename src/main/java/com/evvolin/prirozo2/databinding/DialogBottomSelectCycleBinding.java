/*
 * Gives typed access to the four text views of layout dialog_bottom_select_cycle, whose root is a
 * LinearLayout. Callers either inflate the layout or wrap an already inflated tree with bind. Both
 * paths end in bind, which throws a NullPointerException naming the first absent id rather than
 * returning a partial binding.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class DialogBottomSelectCycleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNormalCycle;

  @NonNull
  public final TextView tvSelectCycle;

  @NonNull
  public final TextView tvSuperCycle;

  private DialogBottomSelectCycleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvNormalCycle,
      @NonNull TextView tvSelectCycle, @NonNull TextView tvSuperCycle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvNormalCycle = tvNormalCycle;
    this.tvSelectCycle = tvSelectCycle;
    this.tvSuperCycle = tvSuperCycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSelectCycleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSelectCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; addView below does that only when attachToParent is
    // true, and a null parent at that point would throw.
    View root = inflater.inflate(R.layout.dialog_bottom_select_cycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSelectCycleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: tv_cancel, tv_normal_cycle, tv_select_cycle, tv_super_cycle. If
    // tv_select_cycle were absent, id would equal R.id.tv_select_cycle at the break and
    // tv_super_cycle would not be searched.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_normal_cycle;
      TextView tvNormalCycle = rootView.findViewById(R.id.tv_normal_cycle);
      if (tvNormalCycle == null) {
        break missingId;
      }

      id = R.id.tv_select_cycle;
      TextView tvSelectCycle = rootView.findViewById(R.id.tv_select_cycle);
      if (tvSelectCycle == null) {
        break missingId;
      }

      id = R.id.tv_super_cycle;
      TextView tvSuperCycle = rootView.findViewById(R.id.tv_super_cycle);
      if (tvSuperCycle == null) {
        break missingId;
      }

      return new DialogBottomSelectCycleBinding((LinearLayout) rootView, tvCancel, tvNormalCycle,
          tvSelectCycle, tvSuperCycle);
    }
    // getResourceName turns the failing numeric id into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
