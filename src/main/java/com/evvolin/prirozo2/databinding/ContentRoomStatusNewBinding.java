/*
 * Wraps the newer room status layout: a Spinner with its surrounding views, a RecyclerView inside
 * a SwipeRefreshLayout, and text views. inflate creates the layout and passes its root to bind.
 * bind resolves nine IDs in declaration order and builds the binding only when all are present;
 * otherwise it throws with the resource name of the first missing ID. The root must be a
 * RelativeLayout because of the cast in bind.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class ContentRoomStatusNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView reRoomImg;

  @NonNull
  public final RelativeLayout reRoomLy;

  @NonNull
  public final Spinner reRoomSp;

  @NonNull
  public final LinearLayout reRoomSpLine;

  @NonNull
  public final TextView reRoomTv;

  @NonNull
  public final TextView roomNotSelect;

  @NonNull
  public final RecyclerView roomSatusRv;

  @NonNull
  public final SwipeRefreshLayout roomstatusContent;

  @NonNull
  public final TextView rsRoomName;

  /**
   * Only bind calls this constructor, passing the views in this parameter order; the three
   * TextView parameters share a type, so a mismatch would not be caught when the code compiles.
   */
  private ContentRoomStatusNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView reRoomImg,
      @NonNull RelativeLayout reRoomLy, @NonNull Spinner reRoomSp,
      @NonNull LinearLayout reRoomSpLine, @NonNull TextView reRoomTv,
      @NonNull TextView roomNotSelect, @NonNull RecyclerView roomSatusRv,
      @NonNull SwipeRefreshLayout roomstatusContent, @NonNull TextView rsRoomName) {
    this.rootView = rootView;
    this.reRoomImg = reRoomImg;
    this.reRoomLy = reRoomLy;
    this.reRoomSp = reRoomSp;
    this.reRoomSpLine = reRoomSpLine;
    this.reRoomTv = reRoomTv;
    this.roomNotSelect = roomNotSelect;
    this.roomSatusRv = roomSatusRv;
    this.roomstatusContent = roomstatusContent;
    this.rsRoomName = rsRoomName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRoomStatusNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRoomStatusNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, goes to bind; if
    // attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.content_room_status_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRoomStatusNewBinding bind(@NonNull View rootView) {
    int id;
    // A break from any null lookup skips the constructor call and lands on the error path after
    // the block.
    missingId: {
      id = R.id.re_room_img;
      ImageView reRoomImg = rootView.findViewById(id);
      if (reRoomImg == null) {
        break missingId;
      }

      id = R.id.re_room_ly;
      RelativeLayout reRoomLy = rootView.findViewById(id);
      if (reRoomLy == null) {
        break missingId;
      }

      id = R.id.re_room_sp;
      Spinner reRoomSp = rootView.findViewById(id);
      if (reRoomSp == null) {
        break missingId;
      }

      id = R.id.re_room_sp_line;
      LinearLayout reRoomSpLine = rootView.findViewById(id);
      if (reRoomSpLine == null) {
        break missingId;
      }

      id = R.id.re_room_tv;
      TextView reRoomTv = rootView.findViewById(id);
      if (reRoomTv == null) {
        break missingId;
      }

      id = R.id.room_not_select;
      TextView roomNotSelect = rootView.findViewById(id);
      if (roomNotSelect == null) {
        break missingId;
      }

      id = R.id.room_satus_rv;
      // The ID name room_satus_rv must match the layout's ID exactly, since R.id fields are named
      // from the layout IDs.
      RecyclerView roomSatusRv = rootView.findViewById(id);
      if (roomSatusRv == null) {
        break missingId;
      }

      // The same ID name appears in the older room status layout; findViewById searches only this
      // binding's root, so the two layouts do not clash.
      id = R.id.roomstatus_content;
      SwipeRefreshLayout roomstatusContent = rootView.findViewById(id);
      if (roomstatusContent == null) {
        break missingId;
      }

      id = R.id.rs_room_name;
      TextView rsRoomName = rootView.findViewById(id);
      if (rsRoomName == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException for any other root type.
      return new ContentRoomStatusNewBinding((RelativeLayout) rootView, reRoomImg, reRoomLy,
          reRoomSp, reRoomSpLine, reRoomTv, roomNotSelect, roomSatusRv, roomstatusContent,
          rsRoomName);
    }
    // For example, if re_room_sp is missing, id still holds R.id.re_room_sp and the exception
    // message names that resource, even if views checked later are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
