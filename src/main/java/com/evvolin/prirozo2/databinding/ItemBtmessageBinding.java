/*
 * Gives typed access to the item_btmessage layout: a LinearLayout root holding a star ImageView
 * and a TextView. Both inflate overloads build the view tree and pass it to bind, which finds each
 * child by id and then calls the private constructor. bind also works alone on a tree that was
 * inflated elsewhere. An instance exists only after every required child was found, so its final
 * fields are never null.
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

public final class ItemBtmessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemBtmessageStar;

  @NonNull
  public final TextView itemBtmessageTv;

  private ItemBtmessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemBtmessageStar, @NonNull TextView itemBtmessageTv) {
    this.rootView = rootView;
    this.itemBtmessageStar = itemBtmessageStar;
    this.itemBtmessageTv = itemBtmessageTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBtmessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBtmessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout parameters. Attaching
    // happens separately below, and if attachToParent is true while parent is null, the call fails
    // at addView.
    View root = inflater.inflate(R.layout.item_btmessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBtmessageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first id that was not found.
    // If item_btmessage_star is missing, the message names that id even when item_btmessage_tv is
    // missing too.
    missingId: {
      id = R.id.item_btmessage_star;
      ImageView itemBtmessageStar = rootView.findViewById(id);
      if (itemBtmessageStar == null) {
        break missingId;
      }

      id = R.id.item_btmessage_tv;
      TextView itemBtmessageTv = rootView.findViewById(id);
      if (itemBtmessageTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout.
      return new ItemBtmessageBinding((LinearLayout) rootView, itemBtmessageStar, itemBtmessageTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
