/*
 * Binds the campus_dialog layout, a RelativeLayout root with a LinearLayout and an ImageView
 * child, into a binding with those two as final fields. inflate hands the new root to bind, which
 * resolves both children or throws naming the missing one.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class CampusDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout campusDiglogFinish;

  @NonNull
  public final ImageView campusDiglogTop;

  private CampusDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout campusDiglogFinish, @NonNull ImageView campusDiglogTop) {
    // Set once; later code reads these fields instead of searching the tree again.
    this.rootView = rootView;
    this.campusDiglogFinish = campusDiglogFinish;
    this.campusDiglogTop = campusDiglogTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampusDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attachment happens via addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.campus_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampusDialogBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so a break can report which one failed.
    missingId: {
      id = R.id.campus_diglog_finish;
      LinearLayout campusDiglogFinish = (LinearLayout) rootView.findViewById(id);
      if (campusDiglogFinish == null) {
        break missingId;
      }

      id = R.id.campus_diglog_top;
      ImageView campusDiglogTop = (ImageView) rootView.findViewById(id);
      if (campusDiglogTop == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new CampusDialogBinding((RelativeLayout) rootView, campusDiglogFinish,
          campusDiglogTop);
    }
    // Builds a message such as "Missing required view with ID: " followed by the package name and
    // ":id/campus_diglog_top".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
