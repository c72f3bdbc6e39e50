/*
 * Binds machine_status_title, a LinearLayout root with one required TextView, tv_roomName. Both
 * inflate paths end in bind, which returns the instance only if that view is found and otherwise
 * throws a NullPointerException naming the ID.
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

public final class MachineStatusTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRoomName;

  private MachineStatusTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MachineStatusTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MachineStatusTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater still uses parent for the root's layout params.
    // Attaching happens below by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.machine_status_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MachineStatusTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so when the block is left, id is always tv_roomName.
      id = R.id.tv_roomName;
      TextView tvRoomName = rootView.findViewById(id);
      if (tvRoomName == null) {
        break missingId;
      }

      return new MachineStatusTitleBinding((LinearLayout) rootView, tvRoomName);
    }
    // Turns the int ID into its "package:id/tv_roomName" resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
