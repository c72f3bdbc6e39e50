/*
 * Binds the history_trasaction_item layout, whose RelativeLayout root holds three TextViews, into
 * an object with final fields. Both inflate overloads end in bind. bind finds historyCard,
 * historyMoney and historyTrasactionDate by id in that order and builds the binding only if none
 * is missing. Otherwise it throws with the missing view's resource name.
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

public final class HistoryTrasactionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView historyCard;

  @NonNull
  public final TextView historyMoney;

  @NonNull
  public final TextView historyTrasactionDate;

  private HistoryTrasactionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView historyCard, @NonNull TextView historyMoney,
      @NonNull TextView historyTrasactionDate) {
    this.rootView = rootView;
    this.historyCard = historyCard;
    this.historyMoney = historyMoney;
    this.historyTrasactionDate = historyTrasactionDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryTrasactionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached without a parent, so the caller is responsible for placing getRoot()
    // into a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryTrasactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_trasaction_item, parent, false);
    if (attachToParent) {
      // parent is only touched here: it may be null when attachToParent is false, but must be
      // non-null when it is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryTrasactionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If history_money is absent, the block exits after two searches with id set to history_money,
    // and history_trasaction_date is not searched.
    missingId: {
      id = R.id.history_card;
      TextView historyCard = rootView.findViewById(id);
      if (historyCard == null) {
        break missingId;
      }

      id = R.id.history_money;
      TextView historyMoney = rootView.findViewById(id);
      if (historyMoney == null) {
        break missingId;
      }

      id = R.id.history_trasaction_date;
      TextView historyTrasactionDate = rootView.findViewById(id);
      if (historyTrasactionDate == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here rather than the
      // missing-view exception below.
      return new HistoryTrasactionItemBinding((RelativeLayout) rootView, historyCard, historyMoney,
          historyTrasactionDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
