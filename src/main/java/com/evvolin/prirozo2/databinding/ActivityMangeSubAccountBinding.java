/*
 * Binds the sub-account management layout, a LinearLayout root, to a RecyclerView, a LinearLayout
 * and a TextView. inflate builds the tree unattached, adds it to the parent on request and passes
 * it to bind. bind finds the three children by id in order and throws NullPointerException naming
 * the first one that is missing.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class ActivityMangeSubAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleViewManage;

  /**
   * Typed as a LinearLayout, so the view under text_add must be a LinearLayout or subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout textAdd;

  @NonNull
  public final TextView tvNodata;

  private ActivityMangeSubAccountBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleViewManage, @NonNull LinearLayout textAdd,
      @NonNull TextView tvNodata) {
    this.rootView = rootView;
    this.recycleViewManage = recycleViewManage;
    this.textAdd = textAdd;
    this.tvNodata = tvNodata;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMangeSubAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMangeSubAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only for layout params. Adding it is left to the check
    // below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.activity_mange_sub_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMangeSubAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups follow field order, and each breaks out before the next one runs.
      id = R.id.recycleView_manage;
      RecyclerView recycleViewManage = rootView.findViewById(id);
      if (recycleViewManage == null) {
        break missingId;
      }

      id = R.id.text_add;
      LinearLayout textAdd = rootView.findViewById(id);
      if (textAdd == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      TextView tvNodata = rootView.findViewById(id);
      if (tvNodata == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout and throws ClassCastException otherwise.
      return new ActivityMangeSubAccountBinding((LinearLayout) rootView, recycleViewManage, textAdd,
          tvNodata);
    }
    // Example: with recycleView_manage present and text_add absent, id holds R.id.text_add, and
    // the message carries its package:id/text_add name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
