/*
 * Binds the refill layout, a RelativeLayout root, to a RelativeLayout under progress_bar and a
 * WebView under webView1. inflate builds the tree unattached, adds it to the parent when asked and
 * calls bind. bind checks both ids in order and throws on the first one missing.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class ActivityRefillBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final WebView webView1;

  private ActivityRefillBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout progressBar, @NonNull WebView webView1) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webView1 = webView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRefillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true, it must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.activity_refill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRefillBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // progress_bar is checked first, so if both views are absent, it is the one named.
      id = R.id.progress_bar;
      RelativeLayout progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // This binding reads webView1. ActivityRefundBinding reads webView2 with the same structure,
      // and each looks only inside its own root.
      id = R.id.webView1;
      WebView webView1 = rootView.findViewById(id);
      if (webView1 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the view is a RelativeLayout.
      return new ActivityRefillBinding((RelativeLayout) rootView, progressBar, webView1);
    }
    // Example: if only webView1 is absent, id holds R.id.webView1, and the message ends with
    // package:id/webView1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
