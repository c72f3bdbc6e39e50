/*
 * Wraps the dialog_search_bt layout, giving typed fields for an image, a text view and a cancel
 * button. inflate turns the layout into views and passes the root to bind, which searches the
 * root's subtree for each id in turn. bind constructs the binding only when all three views exist.
 * Otherwise it throws a NullPointerException carrying the missing id's resource name.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class DialogSearchBtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogScabImg;

  @NonNull
  public final TextView dialogScabTv;

  @NonNull
  public final Button dialogSearchCancel;

  private DialogSearchBtBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dialogScabImg,
      @NonNull TextView dialogScabTv, @NonNull Button dialogSearchCancel) {
    this.rootView = rootView;
    this.dialogScabImg = dialogScabImg;
    this.dialogScabTv = dialogScabTv;
    this.dialogSearchCancel = dialogSearchCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchBtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchBtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used here only to produce matching layout parameters. The view joins
    // the parent solely through the addView call below.
    View root = inflater.inflate(R.layout.dialog_search_bt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchBtBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // findViewById searches the root itself and all its descendants, so these views may sit at
      // any depth under the root.
      id = R.id.dialog_scab_img;
      ImageView dialogScabImg = rootView.findViewById(id);
      if (dialogScabImg == null) {
        break missingId;
      }

      id = R.id.dialog_scab_tv;
      TextView dialogScabTv = rootView.findViewById(id);
      if (dialogScabTv == null) {
        break missingId;
      }

      id = R.id.dialog_search_cancel;
      Button dialogSearchCancel = rootView.findViewById(id);
      if (dialogSearchCancel == null) {
        break missingId;
      }

      return new DialogSearchBtBinding((RelativeLayout) rootView, dialogScabImg, dialogScabTv,
          dialogSearchCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
