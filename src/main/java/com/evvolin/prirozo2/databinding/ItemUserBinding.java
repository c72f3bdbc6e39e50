/*
 * Binds the item_user layout: a RelativeLayout root with one TextView, itemUerName. The inflate
 * overloads create the tree and delegate to bind. bind looks up item_uerName and either returns
 * the instance or throws a NullPointerException naming that id.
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

public final class ItemUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemUerName;

  private ItemUserBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemUerName) {
    this.rootView = rootView;
    this.itemUerName = itemUerName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the flag below; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_uerName;
      // A null result here is the only path to the exception after the block.
      TextView itemUerName = rootView.findViewById(id);
      if (itemUerName == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException for any other root type.
      return new ItemUserBinding((RelativeLayout) rootView, itemUerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
