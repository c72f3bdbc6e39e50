/*
 * Wraps the history layout's ConstraintLayout root and declares no child fields, so getRoot is the
 * only view it exposes.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

/**
 * The binding only wraps the ConstraintLayout root; RefillHistoryExactechActivity binds the list views.
 */
public final class ActivityHistoryExatechBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityHistoryExatechBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryExatechBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryExatechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The root is added to it below only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_history_exatech, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryExatechBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast below and yield a binding whose getRoot
    // returns null, since no child lookup dereferences it first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any ConstraintLayout root is accepted because no child ids are checked. Any other root type
    // throws ClassCastException.
    return new ActivityHistoryExatechBinding((ConstraintLayout) rootView);
  }
}
