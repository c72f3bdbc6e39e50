/*
 * Binds popwindow_trans_status, a LinearLayout root with one required ImageView, pop_trans_img.
 * inflate builds the tree and passes its root to bind, which returns an instance holding the image
 * or throws a NullPointerException naming the missing ID.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class PopwindowTransStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView popTransImg;

  private PopwindowTransStatusBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView popTransImg) {
    this.rootView = rootView;
    this.popTransImg = popTransImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowTransStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowTransStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params during inflation. The root is attached separately when
    // attachToParent is true, and that branch needs a non-null parent.
    View root = inflater.inflate(R.layout.popwindow_trans_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowTransStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so a failure always reports pop_trans_img. A non-ImageView under that ID
      // throws ClassCastException instead.
      id = R.id.pop_trans_img;
      ImageView popTransImg = rootView.findViewById(id);
      if (popTransImg == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PopwindowTransStatusBinding((LinearLayout) rootView, popTransImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
