/*
 * Binds the item_input_src layout: a RelativeLayout root with one EditText, itemInputSrc.
 * Inflating creates the tree and hands it to bind. bind finds the EditText by id and wraps both
 * views, or throws a NullPointerException naming item_input_src when that view is absent.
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

public final class ItemInputSrcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText itemInputSrc;

  private ItemInputSrcBinding(@NonNull RelativeLayout rootView, @NonNull EditText itemInputSrc) {
    this.rootView = rootView;
    this.itemInputSrc = itemInputSrc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInputSrcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInputSrcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is false in every call, so this line never attaches. Attaching is
    // controlled only by attachToParent, which requires a non-null parent when true.
    View root = inflater.inflate(R.layout.item_input_src, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInputSrcBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_input_src;
      // findViewById is generic, so a view with this id that is not an EditText causes a
      // ClassCastException on assignment, not a null result.
      EditText itemInputSrc = rootView.findViewById(id);
      if (itemInputSrc == null) {
        break missingId;
      }

      // Both the lookup and this RelativeLayout cast must succeed before any instance is created.
      return new ItemInputSrcBinding((RelativeLayout) rootView, itemInputSrc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
