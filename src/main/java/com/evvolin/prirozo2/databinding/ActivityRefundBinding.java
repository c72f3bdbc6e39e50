/*
 * Binds the refund layout, a RelativeLayout root, to a RelativeLayout under progress_bar and a
 * plain WebView under webView2. inflate creates the tree unattached, optionally adds it to the
 * parent, then calls bind. bind checks both ids in order and reports the first one absent by
 * resource name.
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

public final class ActivityRefundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout progressBar;

  /**
   * Typed as android.webkit.WebView. ActivityForgetBinding reads the same id as a ProgressWebView,
   * and each binding resolves it only within its own layout.
   */
  @NonNull
  public final WebView webView2;

  private ActivityRefundBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout progressBar, @NonNull WebView webView2) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webView2 = webView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the root is added only once, below; a true flag then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_refund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRefundBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // progress_bar is looked up first, so it is the id reported when both children are missing.
      id = R.id.progress_bar;
      RelativeLayout progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView2;
      WebView webView2 = rootView.findViewById(id);
      if (webView2 == null) {
        break missingId;
      }

      // Both children exist here. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      return new ActivityRefundBinding((RelativeLayout) rootView, progressBar, webView2);
    }
    // Example: with progress_bar present and webView2 absent, id holds R.id.webView2, and the
    // message names package:id/webView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
