/*
 * Binds the item_input_src_new layout: a RelativeLayout root with one VerificationCodeViewSrc
 * child, vvInputSrc. The inflate overloads produce the tree and pass it to bind. bind finds the
 * child by id and constructs the instance. Unlike the single-field text bindings, the child's type
 * here is the project's own view class, which must be the type declared for vv_input_src in the
 * layout.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.customview.VerificationCodeViewSrc;

public final class ItemInputSrcNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerificationCodeViewSrc vvInputSrc;

  private ItemInputSrcNewBinding(@NonNull RelativeLayout rootView,
      @NonNull VerificationCodeViewSrc vvInputSrc) {
    this.rootView = rootView;
    this.vvInputSrc = vvInputSrc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInputSrcNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInputSrcNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent is consulted only for layout parameters, and the
    // optional addView below performs attachment.
    View root = inflater.inflate(R.layout.item_input_src_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInputSrcNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vv_input_src;
      // The generic findViewById casts to VerificationCodeViewSrc on assignment. A different view
      // type at this id throws ClassCastException, while a missing id yields null and leads to the
      // exception below.
      VerificationCodeViewSrc vvInputSrc = rootView.findViewById(id);
      if (vvInputSrc == null) {
        break missingId;
      }

      // The RelativeLayout cast on the root is checked only after the child was found.
      return new ItemInputSrcNewBinding((RelativeLayout) rootView, vvInputSrc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
