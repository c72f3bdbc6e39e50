/*
 * Binds the privacy layout: bind finds the two required children by ID, mv first and then
 * sc_privacy, and wraps them with the LinearLayout root. It throws with the resource name of the
 * first one not found. Both inflate overloads create the tree and end in bind.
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

public final class ContentPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebViewWithProgress mv;

  /**
   * A ScrollView can hold only one direct child, so content added to it in code must respect that.
   */
  @NonNull
  public final ScrollView scPrivacy;

  private ContentPrivacyBinding(@NonNull LinearLayout rootView, @NonNull WebViewWithProgress mv,
      @NonNull ScrollView scPrivacy) {
    this.rootView = rootView;
    this.mv = mv;
    this.scPrivacy = scPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so inflate returns this layout's root; attachToParent then adds
    // it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPrivacyBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.mv;
      WebViewWithProgress mv = rootView.findViewById(id);
      if (mv == null) {
        break missingId;
      }

      id = R.id.sc_privacy;
      ScrollView scPrivacy = rootView.findViewById(id);
      if (scPrivacy == null) {
        break missingId;
      }

      // Returned only when both lookups succeed; the cast throws ClassCastException if rootView is
      // not a LinearLayout.
      return new ContentPrivacyBinding((LinearLayout) rootView, mv, scPrivacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
