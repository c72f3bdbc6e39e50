/*
 * Binds layout dialog_enter_src, rooted in a RelativeLayout, holding two buttons, a title text
 * view and a VerificationCodeView. inflate builds the tree and hands the root to bind. bind checks
 * each required id in turn and builds the binding only when all four are present; otherwise it
 * throws with the name of the first missing one.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.customview.VerificationCodeView;

public final class DialogEnterSrcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogSrcCancel;

  /**
   * Typed as the custom VerificationCodeView, so the view at dialog_src_edit must be that class or
   * a subclass.
   */
  @NonNull
  public final VerificationCodeView dialogSrcEdit;

  @NonNull
  public final Button dialogSrcOk;

  @NonNull
  public final TextView dialogSrcTitle;

  private DialogEnterSrcBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogSrcCancel, @NonNull VerificationCodeView dialogSrcEdit,
      @NonNull Button dialogSrcOk, @NonNull TextView dialogSrcTitle) {
    this.rootView = rootView;
    this.dialogSrcCancel = dialogSrcCancel;
    this.dialogSrcEdit = dialogSrcEdit;
    this.dialogSrcOk = dialogSrcOk;
    this.dialogSrcTitle = dialogSrcTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterSrcBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attaching; the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterSrcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; addView attaches the root afterwards when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_enter_src, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterSrcBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress: with dialog_src_cancel found but dialog_src_edit absent,
    // the break leaves id at R.id.dialog_src_edit and the OK button and title are not searched.
    missingId: {
      id = R.id.dialog_src_cancel;
      Button dialogSrcCancel = rootView.findViewById(R.id.dialog_src_cancel);
      if (dialogSrcCancel == null) {
        break missingId;
      }

      id = R.id.dialog_src_edit;
      // A view at this id of another class fails on the implicit cast from the generic
      // findViewById with ClassCastException, not through the null check.
      VerificationCodeView dialogSrcEdit = rootView.findViewById(R.id.dialog_src_edit);
      if (dialogSrcEdit == null) {
        break missingId;
      }

      id = R.id.dialog_src_ok;
      Button dialogSrcOk = rootView.findViewById(R.id.dialog_src_ok);
      if (dialogSrcOk == null) {
        break missingId;
      }

      id = R.id.dialog_src_title;
      TextView dialogSrcTitle = rootView.findViewById(R.id.dialog_src_title);
      if (dialogSrcTitle == null) {
        break missingId;
      }

      // All four lookups succeeded; a root that is not a RelativeLayout still throws at this cast.
      return new DialogEnterSrcBinding((RelativeLayout) rootView, dialogSrcCancel, dialogSrcEdit,
          dialogSrcOk, dialogSrcTitle);
    }
    // The numeric id is turned into its resource name so the exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
