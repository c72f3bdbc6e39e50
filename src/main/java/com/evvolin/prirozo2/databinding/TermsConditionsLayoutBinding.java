/*
 * Binds the terms_conditions_layout layout, exposing its RelativeLayout root, the tvOk TextView
 * and the webViewDialog WebView. Both inflate overloads call bind. bind looks the two child views
 * up by ID in a fixed order and throws NullPointerException naming the first ID it cannot find.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class TermsConditionsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final WebView webViewDialog;

  private TermsConditionsLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvOk,
      @NonNull WebView webViewDialog) {
    this.rootView = rootView;
    this.tvOk = tvOk;
    this.webViewDialog = webViewDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsConditionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsConditionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters. The view is added to parent below only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.terms_conditions_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsConditionsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // This point is reached only once tvOk was found, so if the message names webView_dialog,
      // the text view exists but the WebView does not.
      id = R.id.webView_dialog;
      WebView webViewDialog = rootView.findViewById(id);
      if (webViewDialog == null) {
        break missingId;
      }

      return new TermsConditionsLayoutBinding((RelativeLayout) rootView, tvOk, webViewDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
