/*
 * Binds the room_states_item_top layout: a LinearLayout root holding three TextViews found by ID
 * as itemTopIf, rsWsAvailable and rsWsForm. Callers either inflate the layout, optionally
 * attaching it to a parent, or pass an existing root to bind. Every path ends in bind, which
 * requires all three views to be present.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class RoomStatesItemTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemTopIf;

  @NonNull
  public final TextView rsWsAvailable;

  @NonNull
  public final TextView rsWsForm;

  private RoomStatesItemTopBinding(@NonNull LinearLayout rootView, @NonNull TextView itemTopIf,
      @NonNull TextView rsWsAvailable, @NonNull TextView rsWsForm) {
    this.rootView = rootView;
    this.itemTopIf = itemTopIf;
    this.rsWsAvailable = rsWsAvailable;
    this.rsWsForm = rsWsForm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomStatesItemTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomStatesItemTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout parameters from parent.
    // Attaching is then done by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.room_states_item_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomStatesItemTopBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in order, and the first one that returns null breaks out. For example,
    // if rs_ws_available is absent, id still holds R.id.rs_ws_available and the exception message
    // ends with its full resource name.
    missingId: {
      id = R.id.item_top_if;
      TextView itemTopIf = rootView.findViewById(id);
      if (itemTopIf == null) {
        break missingId;
      }

      id = R.id.rs_ws_available;
      TextView rsWsAvailable = rootView.findViewById(id);
      if (rsWsAvailable == null) {
        break missingId;
      }

      id = R.id.rs_ws_form;
      TextView rsWsForm = rootView.findViewById(id);
      if (rsWsForm == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even after all
      // three children were found.
      return new RoomStatesItemTopBinding((LinearLayout) rootView, itemTopIf, rsWsAvailable,
          rsWsForm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
