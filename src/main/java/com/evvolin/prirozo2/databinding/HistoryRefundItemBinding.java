/*
 * Binds the history_refund_item layout, a RelativeLayout root holding four TextViews, into a
 * holder object. The inflate overloads produce the root view and pass it to bind. bind can also be
 * called directly on a view inflated elsewhere, as long as its tree carries all four ids. All four
 * lookups must succeed before the object is built, so callers can use every field without null
 * checks.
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

public final class HistoryRefundItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView historyBankCard;

  @NonNull
  public final TextView historyRefundDate;

  @NonNull
  public final TextView historyRefundMoney;

  @NonNull
  public final TextView historyRefundStatus;

  private HistoryRefundItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView historyBankCard, @NonNull TextView historyRefundDate,
      @NonNull TextView historyRefundMoney, @NonNull TextView historyRefundStatus) {
    this.rootView = rootView;
    this.historyBankCard = historyBankCard;
    this.historyRefundDate = historyRefundDate;
    this.historyRefundMoney = historyRefundMoney;
    this.historyRefundStatus = historyRefundStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryRefundItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from a parent, so the caller decides
    // where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryRefundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root; the parent, if any, only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.history_refund_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryRefundItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The four lookups run card, date, money, status. The first one to return null ends the block,
    // and the later ids are never searched.
    missingId: {
      id = R.id.history_bank_card;
      TextView historyBankCard = rootView.findViewById(id);
      if (historyBankCard == null) {
        break missingId;
      }

      id = R.id.history_refund_date;
      TextView historyRefundDate = rootView.findViewById(id);
      if (historyRefundDate == null) {
        break missingId;
      }

      id = R.id.history_refund_money;
      TextView historyRefundMoney = rootView.findViewById(id);
      if (historyRefundMoney == null) {
        break missingId;
      }

      id = R.id.history_refund_status;
      TextView historyRefundStatus = rootView.findViewById(id);
      if (historyRefundStatus == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; a different root type fails here with
      // ClassCastException even though every child was found.
      return new HistoryRefundItemBinding((RelativeLayout) rootView, historyBankCard,
          historyRefundDate, historyRefundMoney, historyRefundStatus);
    }
    // id is reassigned right before each search, so it matches the failing lookup when this line
    // runs, for example history_refund_money if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
