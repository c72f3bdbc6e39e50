/*
 * Binds the item_sub layout: a LinearLayout root with two ImageViews, ivDel and ivMore, and two
 * TextViews, tvName and tvPending. Both inflate overloads create the tree and pass it to bind.
 * bind checks iv_del, iv_more, tv_name and tv_pending in that order. It constructs the instance
 * only if all four are present, and otherwise throws for the first one missing.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class ItemSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPending;

  private ItemSubBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDel,
      @NonNull ImageView ivMore, @NonNull TextView tvName, @NonNull TextView tvPending) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.ivMore = ivMore;
    this.tvName = tvName;
    this.tvPending = tvPending;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation here never attaches; addView below does that only when requested.
    View root = inflater.inflate(R.layout.item_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubBinding bind(@NonNull View rootView) {
    int id;
    // id advances with each lookup. If iv_del is found but iv_more is not, the break leaves id at
    // iv_more, and that name appears in the message.
    missingId: {
      id = R.id.iv_del;
      ImageView ivDel = rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pending;
      // Each lookup also narrows the type on assignment, so a view of another type under one of
      // these ids throws ClassCastException rather than reaching the null check.
      TextView tvPending = rootView.findViewById(id);
      if (tvPending == null) {
        break missingId;
      }

      // The instance is built only after all four null checks pass; the root must be a
      // LinearLayout or this cast throws.
      return new ItemSubBinding((LinearLayout) rootView, ivDel, ivMore, tvName, tvPending);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
