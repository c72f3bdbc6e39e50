/*
 * Binds layout dialog_input_code, a RelativeLayout with two text views and a FormatXEditText.
 * inflate creates the tree and calls bind. bind finds each child by id and either returns the
 * binding or throws, naming the first id not found.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.customview.FormatXEditText;

public final class DialogInputCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvTitle;

  /**
   * Must be a FormatXEditText or subclass; any other view at vcv_phone makes the implicit cast in
   * bind throw ClassCastException.
   */
  @NonNull
  public final FormatXEditText vcvPhone;

  private DialogInputCodeBinding(@NonNull RelativeLayout rootView, @NonNull TextView tv1,
      @NonNull TextView tvTitle, @NonNull FormatXEditText vcvPhone) {
    this.rootView = rootView;
    this.tv1 = tv1;
    this.tvTitle = tvTitle;
    this.vcvPhone = vcvPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root is returned detached, without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater and done by addView only on request; a null parent
    // with attachToParent true throws.
    View root = inflater.inflate(R.layout.dialog_input_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputCodeBinding bind(@NonNull View rootView) {
    int id;
    // Order is tv1, tv_title, vcv_phone; if tv1 is missing, the message names tv1 whether or not
    // the others exist, since the later lookups never run.
    missingId: {
      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(R.id.tv1);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vcv_phone;
      FormatXEditText vcvPhone = rootView.findViewById(R.id.vcv_phone);
      if (vcvPhone == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new DialogInputCodeBinding((RelativeLayout) rootView, tv1, tvTitle, vcvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
