/*
 * Binds the item_btmessage2 layout, a LinearLayout root with one ImageView and one TextView, into
 * a holder whose fields are set once. Inflating goes through bind, which finds both views by id.
 * It returns the binding when both exist and otherwise throws with the missing view's resource
 * name.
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

public final class ItemBtmessage2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemBtmessageStar;

  @NonNull
  public final TextView itemBtmessageTv;

  private ItemBtmessage2Binding(@NonNull LinearLayout rootView,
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
  public static ItemBtmessage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBtmessage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; the optional addView below does, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_btmessage2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBtmessage2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Star image first, text second, so if both are absent the reported id is item_btmessage_star.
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

      // The cast requires the root to be a LinearLayout, and getRoot() later returns it with that
      // type.
      return new ItemBtmessage2Binding((LinearLayout) rootView, itemBtmessageStar, itemBtmessageTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
