/*
 * Wraps the room list layout, a LinearLayout root holding a ListView and a TextView for when no
 * room is found. inflate builds the layout and passes its root to bind; bind checks both IDs in
 * turn and returns the binding or throws at the first ID it cannot find.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class ContentRoomsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView roomList;

  @NonNull
  public final TextView roomNotFound;

  private ContentRoomsBinding(@NonNull LinearLayout rootView, @NonNull ListView roomList,
      @NonNull TextView roomNotFound) {
    this.rootView = rootView;
    this.roomList = roomList;
    this.roomNotFound = roomNotFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot false makes inflate return the layout
    // root that bind expects.
    View root = inflater.inflate(R.layout.content_rooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRoomsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.room_list;
      ListView roomList = rootView.findViewById(id);
      if (roomList == null) {
        break missingId;
      }

      id = R.id.room_not_found;
      TextView roomNotFound = rootView.findViewById(id);
      if (roomNotFound == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ContentRoomsBinding((LinearLayout) rootView, roomList, roomNotFound);
    }
    // id still holds the failed ID, so if room_list is missing the message names room_list and
    // room_not_found is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
