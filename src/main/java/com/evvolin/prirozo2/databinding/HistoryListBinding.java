/*
 * Binds the history_list layout: a RelativeLayout root with a RecyclerView, the SwipeRefreshLayout
 * around it and a TextView. It also exposes the root a second time as rlRootFrame. Inflation is
 * routed through bind, which looks up the three children by id. rlRootFrame is taken straight from
 * the root without a search, so that field can never cause the missing-view exception.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class HistoryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView historyListview;

  @NonNull
  public final SwipeRefreshLayout historyListviewContainer;

  @NonNull
  public final TextView historyNotFound;

  /**
   * Refers to the same object as rootView, so this field and getRoot() are interchangeable.
   */
  @NonNull
  public final RelativeLayout rlRootFrame;

  private HistoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView historyListview,
      @NonNull SwipeRefreshLayout historyListviewContainer, @NonNull TextView historyNotFound,
      @NonNull RelativeLayout rlRootFrame) {
    this.rootView = rootView;
    this.historyListview = historyListview;
    this.historyListviewContainer = historyListviewContainer;
    this.historyNotFound = historyNotFound;
    this.rlRootFrame = rlRootFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works on the inflated root, so the id lookups cannot match views that belong to parent.
    return bind(root);
  }

  @NonNull
  public static HistoryListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is listview, container, not-found text, so a missing history_listview makes this throw
    // before historyListviewContainer is ever searched.
    missingId: {
      id = R.id.history_listview;
      RecyclerView historyListview = rootView.findViewById(id);
      if (historyListview == null) {
        break missingId;
      }

      id = R.id.history_listview_container;
      SwipeRefreshLayout historyListviewContainer = rootView.findViewById(id);
      if (historyListviewContainer == null) {
        break missingId;
      }

      id = R.id.history_not_found;
      TextView historyNotFound = rootView.findViewById(id);
      if (historyNotFound == null) {
        break missingId;
      }

      // No id search here: the root view is itself the frame, so the cast reuses it. id still
      // holds history_not_found, which does not matter because no break follows.
      RelativeLayout rlRootFrame = (RelativeLayout) rootView;

      return new HistoryListBinding((RelativeLayout) rootView, historyListview,
          historyListviewContainer, historyNotFound, rlRootFrame);
    }
    // id always matches the failing lookup here, because it is reassigned right before each search
    // and rlRootFrame never breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
