/*
 * Wraps the room status layout, giving typed access to its refresh container, two
 * ExpandableHeightGridView grids and the text views around them. inflate builds the layout and
 * passes the root to bind. bind looks up eight IDs in a fixed order and either returns a binding
 * holding all of them or throws at the first missing one. The root must be a RelativeLayout
 * because bind casts it to that type.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.ExpandableHeightGridView;

public final class ContentRoomStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView drNotFound;

  @NonNull
  public final SwipeRefreshLayout roomstatusContent;

  @NonNull
  public final TextView rsDrAvailable;

  /**
   * Declared with the project's own ExpandableHeightGridView type, so the view with this ID must
   * be an instance of that class for the lookup in bind to succeed.
   */
  @NonNull
  public final ExpandableHeightGridView rsDrGrid;

  @NonNull
  public final TextView rsRoomName;

  @NonNull
  public final TextView rsWsAvailable;

  @NonNull
  public final ExpandableHeightGridView rsWsGrid;

  @NonNull
  public final TextView wsNotFound;

  private ContentRoomStatusBinding(@NonNull RelativeLayout rootView, @NonNull TextView drNotFound,
      @NonNull SwipeRefreshLayout roomstatusContent, @NonNull TextView rsDrAvailable,
      @NonNull ExpandableHeightGridView rsDrGrid, @NonNull TextView rsRoomName,
      @NonNull TextView rsWsAvailable, @NonNull ExpandableHeightGridView rsWsGrid,
      @NonNull TextView wsNotFound) {
    this.rootView = rootView;
    this.drNotFound = drNotFound;
    this.roomstatusContent = roomstatusContent;
    this.rsDrAvailable = rsDrAvailable;
    this.rsDrGrid = rsDrGrid;
    this.rsRoomName = rsRoomName;
    this.rsWsAvailable = rsWsAvailable;
    this.rsWsGrid = rsWsGrid;
    this.wsNotFound = wsNotFound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRoomStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRoomStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root layout params from it, while attachToRoot false keeps the
    // layout root, not the parent, as the value passed to bind.
    View root = inflater.inflate(R.layout.content_room_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRoomStatusBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the code after the labeled block can name whichever view
    // was not found.
    int id;
    // Each failed lookup breaks to the code after this block; only a complete pass reaches the
    // constructor call.
    missingId: {
      id = R.id.dr_not_found;
      TextView drNotFound = rootView.findViewById(id);
      if (drNotFound == null) {
        break missingId;
      }

      id = R.id.roomstatus_content;
      SwipeRefreshLayout roomstatusContent = rootView.findViewById(id);
      if (roomstatusContent == null) {
        break missingId;
      }

      id = R.id.rs_dr_available;
      TextView rsDrAvailable = rootView.findViewById(id);
      if (rsDrAvailable == null) {
        break missingId;
      }

      id = R.id.rs_dr_grid;
      // findViewById is generic, so a view that has this ID but a different class fails with
      // ClassCastException on assignment rather than returning null.
      ExpandableHeightGridView rsDrGrid = rootView.findViewById(id);
      if (rsDrGrid == null) {
        break missingId;
      }

      id = R.id.rs_room_name;
      TextView rsRoomName = rootView.findViewById(id);
      if (rsRoomName == null) {
        break missingId;
      }

      id = R.id.rs_ws_available;
      TextView rsWsAvailable = rootView.findViewById(id);
      if (rsWsAvailable == null) {
        break missingId;
      }

      id = R.id.rs_ws_grid;
      ExpandableHeightGridView rsWsGrid = rootView.findViewById(id);
      if (rsWsGrid == null) {
        break missingId;
      }

      id = R.id.ws_not_found;
      TextView wsNotFound = rootView.findViewById(id);
      if (wsNotFound == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here; a root of any other type throws
      // ClassCastException even though all eight children were found.
      return new ContentRoomStatusBinding((RelativeLayout) rootView, drNotFound, roomstatusContent,
          rsDrAvailable, rsDrGrid, rsRoomName, rsWsAvailable, rsWsGrid, wsNotFound);
    }
    // Reports only the first missing ID in lookup order; if rs_dr_grid is absent, id equals
    // R.id.rs_dr_grid and its resource name ends the message, even if later IDs are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
