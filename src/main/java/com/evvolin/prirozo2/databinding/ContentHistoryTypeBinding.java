/*
 * Holds the root and three text views of the history-type layout. The inflate overloads create the
 * tree, can add it to a parent, and pass it to bind. bind looks up the refund, trans and usage
 * views in that order and builds the instance only if all three exist.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

/**
 * Instances do not change: every field is final and set once in the private constructor.
 */
public final class ContentHistoryTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView historyTypeRefund;

  @NonNull
  public final TextView historyTypeTrans;

  @NonNull
  public final TextView historyTypeUsage;

  private ContentHistoryTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView historyTypeRefund, @NonNull TextView historyTypeTrans,
      @NonNull TextView historyTypeUsage) {
    this.rootView = rootView;
    this.historyTypeRefund = historyTypeRefund;
    this.historyTypeTrans = historyTypeTrans;
    this.historyTypeUsage = historyTypeUsage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHistoryTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHistoryTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_history_type, parent, false);
    // attachToParent adds the fully inflated root to parent before binding; that root is still
    // what bind receives and what getRoot later returns.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHistoryTypeBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.history_type_refund;
      TextView historyTypeRefund = rootView.findViewById(id);
      if (historyTypeRefund == null) {
        break missingId;
      }

      id = R.id.history_type_trans;
      TextView historyTypeTrans = rootView.findViewById(id);
      if (historyTypeTrans == null) {
        break missingId;
      }

      id = R.id.history_type_usage;
      TextView historyTypeUsage = rootView.findViewById(id);
      if (historyTypeUsage == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast then requires the root to be a
      // LinearLayout.
      return new ContentHistoryTypeBinding((LinearLayout) rootView, historyTypeRefund,
          historyTypeTrans, historyTypeUsage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message carries the resource name, so a missing history_type_usage would show
    // its id/history_type_usage entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
