/*
 * Binds the item_wallet_pop layout: a RelativeLayout root holding one RecyclerView,
 * recycleViewUser. The inflate overloads build the tree and pass it to bind. bind finds the
 * RecyclerView by id or throws a NullPointerException naming recycleView_user. This class only
 * locates the list; it sets no adapter or layout manager on it.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class ItemWalletPopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recycleViewUser;

  private ItemWalletPopBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recycleViewUser) {
    this.rootView = rootView;
    this.recycleViewUser = recycleViewUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the root comes back unattached; parent is used only for layout
    // parameters.
    View root = inflater.inflate(R.layout.item_wallet_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletPopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycleView_user;
      // A view under this id that is not a RecyclerView causes ClassCastException on assignment;
      // an absent view gives null and leads to the exception below.
      RecyclerView recycleViewUser = rootView.findViewById(id);
      if (recycleViewUser == null) {
        break missingId;
      }

      // A root other than a RelativeLayout makes this cast throw ClassCastException.
      return new ItemWalletPopBinding((RelativeLayout) rootView, recycleViewUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
