/*
 * Binds the forget layout, a RelativeLayout root with a back ImageView, a title TextView, a title
 * bar RelativeLayout and a ProgressWebView, to typed fields. inflate builds the tree unattached,
 * adds it to the parent on request and calls bind. bind resolves the four ids in order and throws
 * on the first one missing.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.ProgressWebView;

public final class ActivityForgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnTitleForget;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ProgressWebView webView2;

  private ActivityForgetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnTitleForget, @NonNull RelativeLayout rlTitle,
      @NonNull ProgressWebView webView2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnTitleForget = btnTitleForget;
    this.rlTitle = rlTitle;
    this.webView2 = webView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the root is never added twice; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_forget, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_title_forget;
      TextView btnTitleForget = rootView.findViewById(id);
      if (btnTitleForget == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      // The view under this id is assigned to the project's ProgressWebView type. If the layout
      // holds another view class here, the assignment throws ClassCastException rather than
      // reporting a missing id.
      id = R.id.webView2;
      ProgressWebView webView2 = rootView.findViewById(id);
      if (webView2 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException after all four
      // lookups have succeeded.
      return new ActivityForgetBinding((RelativeLayout) rootView, btnBack, btnTitleForget, rlTitle,
          webView2);
    }
    // Example: with only the web view absent, three lookups pass and id holds R.id.webView2, so
    // the message ends with its package:id/webView2 name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
