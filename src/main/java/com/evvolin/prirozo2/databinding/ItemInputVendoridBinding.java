/*
 * Binds the item_input_vendorid layout: a RelativeLayout root with one EditText,
 * itemInputVendorid. Both inflate overloads end in bind. bind resolves the EditText by id and
 * either returns the instance or throws a NullPointerException carrying the resource name of the
 * missing id.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class ItemInputVendoridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText itemInputVendorid;

  private ItemInputVendoridBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText itemInputVendorid) {
    this.rootView = rootView;
    this.itemInputVendorid = itemInputVendorid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInputVendoridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInputVendoridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed, inflate returns the layout root itself rather than parent. That is
    // why the result can be passed straight to bind.
    View root = inflater.inflate(R.layout.item_input_vendorid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInputVendoridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_input_vendorid;
      // If no view with this id exists under rootView, the null result breaks out of the block,
      // and getResourceName turns the id into the text of the exception.
      EditText itemInputVendorid = rootView.findViewById(id);
      if (itemInputVendorid == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new ItemInputVendoridBinding((RelativeLayout) rootView, itemInputVendorid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
