/*
 * Binds the item_wallent layout: a RelativeLayout root with three TextViews, itemWallentIcon,
 * itemWallentName and itemWallentbalance. The root is also exposed as the field itemWallentRoot.
 * The inflate overloads create the tree and call bind. bind finds the three text views by id in
 * order, reuses the root for the fourth field, and throws a NullPointerException naming the first
 * id it could not find.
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

public final class ItemWallentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemWallentIcon;

  @NonNull
  public final TextView itemWallentName;

  /**
   * This field holds the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout itemWallentRoot;

  @NonNull
  public final TextView itemWallentbalance;

  private ItemWallentBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemWallentIcon,
      @NonNull TextView itemWallentName, @NonNull RelativeLayout itemWallentRoot,
      @NonNull TextView itemWallentbalance) {
    this.rootView = rootView;
    this.itemWallentIcon = itemWallentIcon;
    this.itemWallentName = itemWallentName;
    this.itemWallentRoot = itemWallentRoot;
    this.itemWallentbalance = itemWallentbalance;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, because false is passed; the separate addView below does, when
    // requested.
    View root = inflater.inflate(R.layout.item_wallent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_wallentIcon;
      TextView itemWallentIcon = rootView.findViewById(id);
      if (itemWallentIcon == null) {
        break missingId;
      }

      id = R.id.item_wallentName;
      TextView itemWallentName = rootView.findViewById(id);
      if (itemWallentName == null) {
        break missingId;
      }

      // No lookup is done for this field: the root itself is cast and used, so it cannot cause the
      // missing-view exception. Because this cast runs before the balance lookup, a root that is
      // not a RelativeLayout throws ClassCastException here, even when item_wallentbalance is also
      // absent.
      RelativeLayout itemWallentRoot = (RelativeLayout) rootView;

      id = R.id.item_wallentbalance;
      TextView itemWallentbalance = rootView.findViewById(id);
      if (itemWallentbalance == null) {
        break missingId;
      }

      // The root appears twice in this call: once as rootView and once as itemWallentRoot.
      return new ItemWallentBinding((RelativeLayout) rootView, itemWallentIcon, itemWallentName, itemWallentRoot, itemWallentbalance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
