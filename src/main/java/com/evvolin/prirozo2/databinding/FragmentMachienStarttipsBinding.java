/*
 * Binds the fragment_machien_starttips layout: a ConstraintLayout root with one image view and two
 * text views. inflate creates the views and passes the root to bind. bind finds img_connect,
 * tv_confirm and tv_msg by id in that order. It returns a binding only when all three exist;
 * otherwise it throws, naming the first id not found, so callers never hold a binding with null
 * fields.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class FragmentMachienStarttipsBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout, so getRoot returns the exact view bind received
   * with no cast at the call site.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgConnect;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMsg;

  private FragmentMachienStarttipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgConnect, @NonNull TextView tvConfirm, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.imgConnect = imgConnect;
    this.tvConfirm = tvConfirm;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMachienStarttipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMachienStarttipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only contributes layout parameters. Returning the parent instead of
    // the root, as attachToRoot true would, would break the cast in bind.
    View root = inflater.inflate(R.layout.fragment_machien_starttips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMachienStarttipsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.img_connect;
      ImageView imgConnect = rootView.findViewById(id);
      if (imgConnect == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      return new FragmentMachienStarttipsBinding((ConstraintLayout) rootView, imgConnect, tvConfirm,
          tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
