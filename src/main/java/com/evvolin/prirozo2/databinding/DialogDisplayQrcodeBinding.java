/*
 * Binds layout dialog_display_qrcode, a ConstraintLayout holding a button and an image view.
 * inflate builds the tree and delegates to bind. bind either returns the binding or throws, naming
 * the first required id that is absent.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class DialogDisplayQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView ivQrcode;

  private DialogDisplayQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOk, @NonNull ImageView ivQrcode) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivQrcode = ivQrcode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDisplayQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDisplayQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; when attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.dialog_display_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDisplayQrcodeBinding bind(@NonNull View rootView) {
    int id;
    // btn_ok is checked first, so if both views are absent the message names btn_ok and iv_qrcode
    // is not searched.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(R.id.btn_ok);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = rootView.findViewById(R.id.iv_qrcode);
      if (ivQrcode == null) {
        break missingId;
      }

      // findViewById also matches the root itself, so btn_ok or iv_qrcode could in principle be
      // the root; the cast still requires the root to be a ConstraintLayout.
      return new DialogDisplayQrcodeBinding((ConstraintLayout) rootView, btnOk, ivQrcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
