/*
 * Binds the item_btmessage_include layout, which has the same two children as item_btmessage:
 * item_btmessage_star as an ImageView and item_btmessage_tv as a TextView, under a LinearLayout
 * root. Callers either inflate it, which creates the tree and passes it to bind, or call bind on
 * an existing tree. bind resolves the star first and the text second. It either returns a fully
 * populated instance or throws an exception naming the first absent id.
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

public final class ItemBtmessageIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemBtmessageStar;

  @NonNull
  public final TextView itemBtmessageTv;

  private ItemBtmessageIncludeBinding(@NonNull LinearLayout rootView,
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
  public static ItemBtmessageIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBtmessageIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still letting parent, when present,
    // produce layout parameters for the root. The flag below decides whether the root is added to
    // parent.
    View root = inflater.inflate(R.layout.item_btmessage_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBtmessageIncludeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup. Whichever id was assigned
    // last before the break is the one resolved to a name and reported after the block.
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

      // Casting to LinearLayout assumes the layout root has that type; a different root type
      // throws ClassCastException here, after both lookups have succeeded.
      return new ItemBtmessageIncludeBinding((LinearLayout) rootView, itemBtmessageStar,
          itemBtmessageTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
