/*
 * Inflates or wraps the guide_add_funds layout and exposes its ConstraintLayout root plus four
 * child views as final fields, so callers reach them without repeated lookups. Both inflate
 * overloads funnel into bind. bind resolves every child by id in a fixed order and only then calls
 * the private constructor, so a returned binding never holds a null field. If any id is absent
 * under the root, bind throws instead of returning a partial binding.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class GuideAddFundsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView guideAdddoundsRemove;

  @NonNull
  public final View vStatusPlaceholder;

  @NonNull
  public final View vTopFrame;

  @NonNull
  public final View vTopPlaceholder;

  private GuideAddFundsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView guideAdddoundsRemove, @NonNull View vStatusPlaceholder,
      @NonNull View vTopFrame, @NonNull View vTopPlaceholder) {
    this.rootView = rootView;
    this.guideAdddoundsRemove = guideAdddoundsRemove;
    this.vStatusPlaceholder = vStatusPlaceholder;
    this.vTopFrame = vTopFrame;
    this.vTopPlaceholder = vTopPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideAddFundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideAddFundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from parent
    // without attaching it, and the returned view is the inflated root rather than parent;
    // attaching is left to addView below.
    View root = inflater.inflate(R.layout.guide_add_funds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout's own root, so the id lookups stay scoped to this layout even after
    // it has been added to parent.
    return bind(root);
  }

  @NonNull
  public static GuideAddFundsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.guide_adddounds_remove;
      ImageView guideAdddoundsRemove = rootView.findViewById(id);
      if (guideAdddoundsRemove == null) {
        break missingId;
      }

      id = R.id.v_status_placeholder;
      View vStatusPlaceholder = rootView.findViewById(id);
      if (vStatusPlaceholder == null) {
        break missingId;
      }

      id = R.id.v_top_frame;
      View vTopFrame = rootView.findViewById(id);
      if (vTopFrame == null) {
        break missingId;
      }

      id = R.id.v_top_placeholder;
      View vTopPlaceholder = rootView.findViewById(id);
      if (vTopPlaceholder == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views; the cast requires the layout root
      // itself to be a ConstraintLayout and throws ClassCastException otherwise.
      return new GuideAddFundsBinding((ConstraintLayout) rootView, guideAdddoundsRemove,
          vStatusPlaceholder, vTopFrame, vTopPlaceholder);
    }
    // getResourceName turns the stored int into a readable name, so a missing v_top_frame is
    // reported as com.evvolin.prirozo2:id/v_top_frame rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
