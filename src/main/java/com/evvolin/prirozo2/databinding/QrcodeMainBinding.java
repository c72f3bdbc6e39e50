/*
 * Inflates or wraps the qrcode_main layout and exposes its RelativeLayout root and the ceshi_img
 * ImageView as final fields. Both inflate overloads lead into bind. bind looks the image up by ID
 * and either returns a binding or throws NullPointerException naming the missing ID.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class QrcodeMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ceshiImg;

  private QrcodeMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ceshiImg) {
    this.rootView = rootView;
    this.ceshiImg = ceshiImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrcodeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrcodeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here, so parent only supplies layout parameters. When attachToParent
    // is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.qrcode_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrcodeMainBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the block through break keeps id set to the ID that failed lookup, and the message
    // below resolves that ID to its resource name.
    missingId: {
      id = R.id.ceshi_img;
      ImageView ceshiImg = rootView.findViewById(id);
      if (ceshiImg == null) {
        break missingId;
      }

      return new QrcodeMainBinding((RelativeLayout) rootView, ceshiImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
