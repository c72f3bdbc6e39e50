/*
 * Binds the history_usage_item layout, a RelativeLayout root with two TextViews, so a caller gets
 * both views from one object. Inflation and direct binding share bind. bind searches for the two
 * ids in order and either returns a complete binding or throws, naming the first id it could not
 * find.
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

public final class HistoryUsageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView historyUsageDate;

  @NonNull
  public final TextView historyUsageMoney;

  private HistoryUsageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView historyUsageDate, @NonNull TextView historyUsageMoney) {
    this.rootView = rootView;
    this.historyUsageDate = historyUsageDate;
    this.historyUsageMoney = historyUsageMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryUsageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryUsageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root even though the view is
    // not attached yet.
    View root = inflater.inflate(R.layout.history_usage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryUsageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Two lookups, date then money; if both are missing, history_usage_date is reported, since the
    // block exits at the first failure.
    missingId: {
      id = R.id.history_usage_date;
      TextView historyUsageDate = rootView.findViewById(id);
      if (historyUsageDate == null) {
        break missingId;
      }

      id = R.id.history_usage_money;
      TextView historyUsageMoney = rootView.findViewById(id);
      if (historyUsageMoney == null) {
        break missingId;
      }

      return new HistoryUsageItemBinding((RelativeLayout) rootView, historyUsageDate,
          historyUsageMoney);
    }
    // The message uses the resource name rather than the raw int, so a missing money view is
    // reported as com.evvolin.prirozo2:id/history_usage_money.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
