/*
 * Binds layout dialog_privacy, a RelativeLayout whose four required children are two
 * RelativeLayouts and two LinearLayouts. The inflate overloads create the tree and delegate to
 * bind. bind either returns an immutable binding or throws with the first missing id.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed RelativeLayout, so the view at dialog_privacy_cancel must be one; any other class fails
   * in bind with ClassCastException.
   */
  @NonNull
  public final RelativeLayout dialogPrivacyCancel;

  @NonNull
  public final RelativeLayout dialogPrivacyOk;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final LinearLayout llTitle;

  private DialogPrivacyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogPrivacyCancel, @NonNull RelativeLayout dialogPrivacyOk,
      @NonNull LinearLayout llText, @NonNull LinearLayout llTitle) {
    this.rootView = rootView;
    this.dialogPrivacyCancel = dialogPrivacyCancel;
    this.dialogPrivacyOk = dialogPrivacyOk;
    this.llText = llText;
    this.llTitle = llTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attaching, leaving the root detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView does so below only on request, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go dialog_privacy_cancel, dialog_privacy_ok, ll_text, ll_title. With the first two
    // present and ll_text absent, id is R.id.ll_text at the break and ll_title is not searched.
    missingId: {
      id = R.id.dialog_privacy_cancel;
      RelativeLayout dialogPrivacyCancel = rootView.findViewById(R.id.dialog_privacy_cancel);
      if (dialogPrivacyCancel == null) {
        break missingId;
      }

      id = R.id.dialog_privacy_ok;
      RelativeLayout dialogPrivacyOk = rootView.findViewById(R.id.dialog_privacy_ok);
      if (dialogPrivacyOk == null) {
        break missingId;
      }

      id = R.id.ll_text;
      LinearLayout llText = rootView.findViewById(R.id.ll_text);
      if (llText == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(R.id.ll_title);
      if (llTitle == null) {
        break missingId;
      }

      // Reached once all four children are found; the root itself must be a RelativeLayout or this
      // cast throws.
      return new DialogPrivacyBinding((RelativeLayout) rootView, dialogPrivacyCancel,
          dialogPrivacyOk, llText, llTitle);
    }
    // Translates the numeric id of the absent view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
