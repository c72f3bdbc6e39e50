/*
 * Binds the views of layout dialog_alert_pp_tc to typed fields. Both inflate overloads build the
 * view tree and hand its root to bind. bind looks up every required child by id and either returns
 * an immutable binding holding them all or throws, naming the first id it could not find.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.widget.WebViewWithProgress;

public final class DialogAlertPpTcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llAcceptBtn;

  @NonNull
  public final WebViewWithProgress mv;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvDisagree;

  private DialogAlertPpTcBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llAcceptBtn, @NonNull WebViewWithProgress mv,
      @NonNull TextView tvAgree, @NonNull TextView tvDisagree) {
    this.rootView = rootView;
    this.llAcceptBtn = llAcceptBtn;
    this.mv = mv;
    this.tvAgree = tvAgree;
    this.tvDisagree = tvDisagree;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertPpTcBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no container layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertPpTcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so parent only supplies layout params; attaching happens below and only on
    // request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_alert_pp_tc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertPpTcBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after a break it still holds the failing id: if
    // ll_accept_btn is found but mv is not, the message names mv and the text views are never
    // searched.
    missingId: {
      id = R.id.ll_accept_btn;
      LinearLayout llAcceptBtn = rootView.findViewById(R.id.ll_accept_btn);
      if (llAcceptBtn == null) {
        break missingId;
      }

      id = R.id.mv;
      WebViewWithProgress mv = rootView.findViewById(R.id.mv);
      if (mv == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = rootView.findViewById(R.id.tv_agree);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      TextView tvDisagree = rootView.findViewById(R.id.tv_disagree);
      if (tvDisagree == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new DialogAlertPpTcBinding((RelativeLayout) rootView, llAcceptBtn, mv, tvAgree,
          tvDisagree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
