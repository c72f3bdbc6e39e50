/*
 * Wraps the terms layout: a LinearLayout root holding a WebViewWithProgress and a ScrollView.
 * inflate creates the layout and passes its root to bind, which finds both views by ID and throws
 * at the first missing one.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.widget.WebViewWithProgress;

public final class ContentTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebViewWithProgress mv;

  @NonNull
  public final ScrollView scTrems;

  private ContentTermsBinding(@NonNull LinearLayout rootView, @NonNull WebViewWithProgress mv,
      @NonNull ScrollView scTrems) {
    this.rootView = rootView;
    this.mv = mv;
    this.scTrems = scTrems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTermsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mv;
      // The view with ID mv must be a WebViewWithProgress; a view of another class with that ID
      // makes this assignment throw ClassCastException.
      WebViewWithProgress mv = rootView.findViewById(id);
      if (mv == null) {
        break missingId;
      }

      id = R.id.sc_trems;
      ScrollView scTrems = rootView.findViewById(id);
      if (scTrems == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // here.
      return new ContentTermsBinding((LinearLayout) rootView, mv, scTrems);
    }
    // If mv is missing, sc_trems is never looked up, and the message names mv through its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
