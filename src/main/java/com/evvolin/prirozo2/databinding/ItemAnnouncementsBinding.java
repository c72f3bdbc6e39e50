/*
 * Binds the item_announcements layout, a RelativeLayout root with two TextViews, an ImageView and
 * a plain View, into an object with final fields. The inflate overloads delegate to bind, which
 * looks up the four ids in order. It passes them to the private constructor only when all are
 * present, and otherwise throws naming the first absent id.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class ItemAnnouncementsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemDate;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final ImageView iv1;

  /**
   * Typed as a plain View, so only View methods are available through this field.
   */
  @NonNull
  public final View view1;

  private ItemAnnouncementsBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemDate,
      @NonNull TextView itemTitle, @NonNull ImageView iv1, @NonNull View view1) {
    this.rootView = rootView;
    this.itemDate = itemDate;
    this.itemTitle = itemTitle;
    this.iv1 = iv1;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnnouncementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnnouncementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false makes the inflater return the item's own root, which bind needs;
    // attaching, if requested, happens through addView.
    View root = inflater.inflate(R.layout.item_announcements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnnouncementsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is item_date, item_title, iv_1, view1, so a layout lacking iv_1 stops after two
    // successful searches and reports iv_1.
    missingId: {
      id = R.id.item_date;
      TextView itemDate = rootView.findViewById(id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only when all four views exist; the cast requires the root to be a RelativeLayout,
      // or it throws ClassCastException.
      return new ItemAnnouncementsBinding((RelativeLayout) rootView, itemDate, itemTitle, iv1,
          view1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
