/*
 * Binds the history layout, a RelativeLayout root, to four children: a TextView, a RelativeLayout,
 * a RecyclerView and a SmartRefreshLayout. inflate creates the tree unattached, adds it to the
 * parent when requested and calls bind. bind resolves each id in order, stops at the first one
 * absent and reports it by resource name. Callers reach the refresh container and list through the
 * public fields once binding succeeds.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evvolin.prirozo2.R;

public final class ActivityNewHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView historyNotFound;

  /**
   * Typed as a RelativeLayout, so the view under progress_bar must be a RelativeLayout or subclass
   * for bind to succeed.
   */
  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final RecyclerView recycleViewHis;

  /**
   * Typed as the SmartRefreshLayout class from the smartrefresh library. A layout that uses
   * another container under this id fails in bind with ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout swipeRefreshLayout;

  private ActivityNewHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView historyNotFound, @NonNull RelativeLayout progressBar,
      @NonNull RecyclerView recycleViewHis, @NonNull SmartRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.historyNotFound = historyNotFound;
    this.progressBar = progressBar;
    this.recycleViewHis = recycleViewHis;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params while attach stays false, so the root is added at
    // most once below.
    View root = inflater.inflate(R.layout.activity_new_history, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.history_not_found;
      TextView historyNotFound = rootView.findViewById(id);
      if (historyNotFound == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      RelativeLayout progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycleView_his;
      RecyclerView recycleViewHis = rootView.findViewById(id);
      if (recycleViewHis == null) {
        break missingId;
      }

      // This is the last of the four checks. Passing it means every field can be filled.
      id = R.id.swipeRefreshLayout;
      SmartRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind receives a view other than a
      // RelativeLayout.
      return new ActivityNewHistoryBinding((RelativeLayout) rootView, historyNotFound, progressBar,
          recycleViewHis, swipeRefreshLayout);
    }
    // Example: if the layout lacks recycleView_his, the first two lookups pass and id holds
    // R.id.recycleView_his, so the message names package:id/recycleView_his.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
