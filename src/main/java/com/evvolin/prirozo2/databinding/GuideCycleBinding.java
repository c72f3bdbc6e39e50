/*
 * Binds the guide_cycle layout, a RelativeLayout root with three ImageView children, into one
 * object with final fields. The one-argument inflate delegates with no parent, and the
 * three-argument one inflates and optionally attaches. Both end in bind, which looks up each image
 * by id and builds the object only when all three are found.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class GuideCycleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView guideAdddoundsGot;

  @NonNull
  public final ImageView guideAdddoundsHint;

  @NonNull
  public final ImageView guideAdddoundsId;

  private GuideCycleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView guideAdddoundsGot,
      @NonNull ImageView guideAdddoundsHint, @NonNull ImageView guideAdddoundsId) {
    this.rootView = rootView;
    this.guideAdddoundsGot = guideAdddoundsGot;
    this.guideAdddoundsHint = guideAdddoundsHint;
    this.guideAdddoundsId = guideAdddoundsId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideCycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the optional addView below does that instead, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.guide_cycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideCycleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run got, hint, id in that order, so if guide_adddounds_got and guide_adddounds_id
    // are both absent, the exception names guide_adddounds_got.
    missingId: {
      id = R.id.guide_adddounds_got;
      ImageView guideAdddoundsGot = rootView.findViewById(id);
      if (guideAdddoundsGot == null) {
        break missingId;
      }

      id = R.id.guide_adddounds_hint;
      ImageView guideAdddoundsHint = rootView.findViewById(id);
      if (guideAdddoundsHint == null) {
        break missingId;
      }

      id = R.id.guide_adddounds_id;
      ImageView guideAdddoundsId = rootView.findViewById(id);
      if (guideAdddoundsId == null) {
        break missingId;
      }

      return new GuideCycleBinding((RelativeLayout) rootView, guideAdddoundsGot, guideAdddoundsHint,
          guideAdddoundsId);
    }
    // Only reached through a break, so id holds the lookup that returned null, and its resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
