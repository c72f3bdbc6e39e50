/*
 * Wraps the cycle item layout, a ConstraintLayout root with one ImageView and three TextViews.
 * inflate creates the layout and hands its root to bind, which finds the four children in order
 * and either returns a binding or throws at the first missing ID. Each inflate call builds a new
 * view tree, so the binding it returns refers only to that tree.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class CycleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cycleItemIcon;

  @NonNull
  public final TextView cycleItemMaid;

  @NonNull
  public final TextView cycleItemRoomid;

  @NonNull
  public final TextView cycleItemTime;

  private CycleItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cycleItemIcon,
      @NonNull TextView cycleItemMaid, @NonNull TextView cycleItemRoomid,
      @NonNull TextView cycleItemTime) {
    this.rootView = rootView;
    this.cycleItemIcon = cycleItemIcon;
    this.cycleItemMaid = cycleItemMaid;
    this.cycleItemRoomid = cycleItemRoomid;
    this.cycleItemTime = cycleItemTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the item's own root; the parent passed here
    // supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CycleItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks past the constructor call to the error path, with id still holding
    // the ID that failed.
    missingId: {
      id = R.id.cycle_item_icon;
      ImageView cycleItemIcon = rootView.findViewById(id);
      if (cycleItemIcon == null) {
        break missingId;
      }

      id = R.id.cycle_item_maid;
      TextView cycleItemMaid = rootView.findViewById(id);
      if (cycleItemMaid == null) {
        break missingId;
      }

      id = R.id.cycle_item_roomid;
      TextView cycleItemRoomid = rootView.findViewById(id);
      if (cycleItemRoomid == null) {
        break missingId;
      }

      id = R.id.cycle_item_time;
      TextView cycleItemTime = rootView.findViewById(id);
      if (cycleItemTime == null) {
        break missingId;
      }

      // All four children were found; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new CycleItemBinding((ConstraintLayout) rootView, cycleItemIcon, cycleItemMaid,
          cycleItemRoomid, cycleItemTime);
    }
    // For example, if cycle_item_roomid is missing, id equals R.id.cycle_item_roomid and the
    // exception names it, while cycle_item_time is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
