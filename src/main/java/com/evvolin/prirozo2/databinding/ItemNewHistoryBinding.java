/*
 * Binds the item_new_history layout: a ConstraintLayout root with three TextViews, tvDate, tvMoney
 * and tvUser, and a Button, tvQr. The inflate overloads create the tree and call bind. bind looks
 * the children up in a fixed order: tv_date, tv_money, tv_qr, tv_user. It stops at the first one
 * missing, so only a tree that contains all four yields an instance.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class ItemNewHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final Button tvQr;

  @NonNull
  public final TextView tvUser;

  private ItemNewHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvMoney, @NonNull Button tvQr, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvMoney = tvMoney;
    this.tvQr = tvQr;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attachment happens inside inflate, since false is passed. A null parent is acceptable
    // here but not together with attachToParent true.
    View root = inflater.inflate(R.layout.item_new_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewHistoryBinding bind(@NonNull View rootView) {
    int id;
    // For example, if tv_money and tv_user are both absent, the break happens while id holds
    // tv_money. The exception reports tv_money, and tv_user is never checked.
    missingId: {
      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_qr;
      // tvQr is looked up as a Button; another view type under tv_qr causes ClassCastException on
      // assignment.
      Button tvQr = rootView.findViewById(id);
      if (tvQr == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = rootView.findViewById(id);
      if (tvUser == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, after all four lookups have passed.
      return new ItemNewHistoryBinding((ConstraintLayout) rootView, tvDate, tvMoney, tvQr, tvUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
