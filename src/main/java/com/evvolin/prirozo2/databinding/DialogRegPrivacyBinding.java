/*
 * Binds the dialog_reg_privacy layout. inflate creates the view tree and passes its root to bind.
 * bind finds three children by id and stores them, together with the root, in final fields. If any
 * child is missing, bind throws instead of returning a partial binding.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class DialogRegPrivacyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvText;

  private DialogRegPrivacyBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llTitle, @NonNull TextView tvOk, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.tvOk = tvOk;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the call returns the layout's own root rather than the parent.
    // Attaching, if asked for, happens on the next lines with addView.
    View root = inflater.inflate(R.layout.dialog_reg_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegPrivacyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first missing id. For example, with both tv_ok
      // and tv_text absent, the message names only tv_ok.
      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new DialogRegPrivacyBinding((RelativeLayout) rootView, llTitle, tvOk, tvText);
    }
    // getResourceName turns the numeric id back into its full resource name, so the exception text
    // identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
