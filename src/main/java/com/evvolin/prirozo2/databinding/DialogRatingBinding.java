/*
 * Gives typed access to the views of the dialog_rating layout. inflate turns the layout into views
 * and passes the root to bind. bind looks up six child views by id and keeps them in final fields
 * for the caller. bind either returns a complete binding or throws, so a caller never gets a
 * binding with a null field. getRoot returns the same root view that bind received.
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

public final class DialogRatingBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot can return that type. bind casts the given root to it, so a
   * layout whose top view is another class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNoThanks;

  @NonNull
  public final Button btnRateNow;

  @NonNull
  public final Button btnRemindMeLater;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogRatingBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNoThanks,
      @NonNull Button btnRateNow, @NonNull Button btnRemindMeLater, @NonNull ImageView ivIcon,
      @NonNull TextView textView2, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnNoThanks = btnNoThanks;
    this.btnRateNow = btnRateNow;
    this.btnRemindMeLater = btnRemindMeLater;
    this.ivIcon = ivIcon;
    this.textView2 = textView2;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout parameters from a parent and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false. LayoutInflater would otherwise return the parent instead
    // of the layout's own root, and bind needs that root. A given parent still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    // Attaching needs a non-null parent; passing true with a null parent throws when addView is
    // called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_no_thanks;
      Button btnNoThanks = rootView.findViewById(id);
      if (btnNoThanks == null) {
        break missingId;
      }

      id = R.id.btn_rate_now;
      Button btnRateNow = rootView.findViewById(id);
      if (btnRateNow == null) {
        break missingId;
      }

      id = R.id.btn_remind_me_later;
      Button btnRemindMeLater = rootView.findViewById(id);
      if (btnRemindMeLater == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      return new DialogRatingBinding((RelativeLayout) rootView, btnNoThanks, btnRateNow,
          btnRemindMeLater, ivIcon, textView2, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
