/*
 * Binds layout dialog_enter_code, rooted in a RelativeLayout, to six typed child views: two
 * buttons, an edit text, two text views and an image view. The inflate overloads create the view
 * tree and pass its root to bind. bind resolves the children one at a time in a fixed order and
 * stops at the first one not found. It then throws a NullPointerException carrying that view's
 * resource name, so a binding is never built with a null field.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class DialogEnterCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogCodeCancel;

  @NonNull
  public final EditText dialogCodeEdt;

  @NonNull
  public final Button dialogCodeOk;

  @NonNull
  public final TextView dialogCodeTitle;

  @NonNull
  public final TextView dialogCodeTv;

  @NonNull
  public final ImageView dialogDollarImg;

  private DialogEnterCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogCodeCancel, @NonNull EditText dialogCodeEdt,
      @NonNull Button dialogCodeOk, @NonNull TextView dialogCodeTitle,
      @NonNull TextView dialogCodeTv, @NonNull ImageView dialogDollarImg) {
    this.rootView = rootView;
    this.dialogCodeCancel = dialogCodeCancel;
    this.dialogCodeEdt = dialogCodeEdt;
    this.dialogCodeOk = dialogCodeOk;
    this.dialogCodeTitle = dialogCodeTitle;
    this.dialogCodeTv = dialogCodeTv;
    this.dialogDollarImg = dialogDollarImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below instead of by the inflater, and only when asked; asking
    // with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_enter_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterCodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is dialog_code_cancel, dialog_code_edt, dialog_code_ok, dialog_code_title,
    // dialog_code_tv, dialog_dollar_img. If the first three exist and dialog_code_title does not,
    // id is R.id.dialog_code_title at the break and the last two ids are never looked up.
    missingId: {
      id = R.id.dialog_code_cancel;
      Button dialogCodeCancel = rootView.findViewById(R.id.dialog_code_cancel);
      if (dialogCodeCancel == null) {
        break missingId;
      }

      id = R.id.dialog_code_edt;
      // findViewById is generic, so a view at this id that is not an EditText fails here with
      // ClassCastException rather than returning null.
      EditText dialogCodeEdt = rootView.findViewById(R.id.dialog_code_edt);
      if (dialogCodeEdt == null) {
        break missingId;
      }

      id = R.id.dialog_code_ok;
      Button dialogCodeOk = rootView.findViewById(R.id.dialog_code_ok);
      if (dialogCodeOk == null) {
        break missingId;
      }

      id = R.id.dialog_code_title;
      TextView dialogCodeTitle = rootView.findViewById(R.id.dialog_code_title);
      if (dialogCodeTitle == null) {
        break missingId;
      }

      id = R.id.dialog_code_tv;
      TextView dialogCodeTv = rootView.findViewById(R.id.dialog_code_tv);
      if (dialogCodeTv == null) {
        break missingId;
      }

      id = R.id.dialog_dollar_img;
      ImageView dialogDollarImg = rootView.findViewById(R.id.dialog_dollar_img);
      if (dialogDollarImg == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null; the cast throws if the root is not a
      // RelativeLayout.
      return new DialogEnterCodeBinding((RelativeLayout) rootView, dialogCodeCancel, dialogCodeEdt,
          dialogCodeOk, dialogCodeTitle, dialogCodeTv, dialogDollarImg);
    }
    // Converts the numeric id held at the break into its resource name so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
