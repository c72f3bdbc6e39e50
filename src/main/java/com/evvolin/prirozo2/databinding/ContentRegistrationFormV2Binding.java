/*
 * Wraps a layout whose root is itself a FrameLayout, used as a fragment container, and exposes
 * that root under two names: getRoot and registrationFragmentContainer.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class ContentRegistrationFormV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout registrationFragmentContainer;

  private ContentRegistrationFormV2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout registrationFragmentContainer) {
    this.rootView = rootView;
    this.registrationFragmentContainer = registrationFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRegistrationFormV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRegistrationFormV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root comes back; the parent is added to only
    // after that, and it must then be non-null.
    View root = inflater.inflate(R.layout.content_registration_form_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRegistrationFormV2Binding bind(@NonNull View rootView) {
    // The null check gives a NullPointerException labelled "rootView" instead of a failure at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: the root view is the container, so both fields point to the same
    // object, and a root that is not a FrameLayout makes this cast throw ClassCastException.
    FrameLayout registrationFragmentContainer = (FrameLayout) rootView;

    return new ContentRegistrationFormV2Binding((FrameLayout) rootView,
        registrationFragmentContainer);
  }
}
