/*
 * Wraps layout dialog_delete_address_book, rooted in a FrameLayout, and holds its three text views
 * as final fields. Inflating and binding share one path: inflate builds the tree, then bind
 * resolves each view by id. bind returns a binding only when all three views exist.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class DialogDeleteAddressBookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView mTvCancel;

  @NonNull
  public final TextView mTvDialogContent;

  @NonNull
  public final TextView mTvOk;

  private DialogDeleteAddressBookBinding(@NonNull FrameLayout rootView,
      @NonNull TextView mTvCancel, @NonNull TextView mTvDialogContent,
      @NonNull TextView mTvOk) {
    this.rootView = rootView;
    this.mTvCancel = mTvCancel;
    this.mTvDialogContent = mTvDialogContent;
    this.mTvOk = mTvOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView call so that bind always receives the layout's
    // own root, not the parent.
    View root = inflater.inflate(R.layout.dialog_delete_address_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteAddressBookBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id on the view that was not found; with mTvCancel present but
    // mTvDialogContent absent, the exception names mTvDialogContent and mTvOk is never looked up.
    missingId: {
      id = R.id.mTvCancel;
      TextView mTvCancel = rootView.findViewById(R.id.mTvCancel);
      if (mTvCancel == null) {
        break missingId;
      }

      id = R.id.mTvDialogContent;
      TextView mTvDialogContent = rootView.findViewById(R.id.mTvDialogContent);
      if (mTvDialogContent == null) {
        break missingId;
      }

      id = R.id.mTvOk;
      TextView mTvOk = rootView.findViewById(R.id.mTvOk);
      if (mTvOk == null) {
        break missingId;
      }

      return new DialogDeleteAddressBookBinding((FrameLayout) rootView, mTvCancel, mTvDialogContent,
          mTvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
