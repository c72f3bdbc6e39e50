/*
 * Binds the dryer_item layout, a RelativeLayout holding an icon image and two text views. inflate
 * creates the view tree and passes its root to bind. bind looks up each child by id, icon first,
 * then name, then status, and returns a binding only once all three are found. A missing child
 * ends the lookup with a NullPointerException naming that id.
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

public final class DryerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView rsDrIcon;

  @NonNull
  public final TextView rsDrName;

  @NonNull
  public final TextView rsDrStatus;

  private DryerItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView rsDrIcon,
      @NonNull TextView rsDrName, @NonNull TextView rsDrStatus) {
    this.rootView = rootView;
    this.rsDrIcon = rsDrIcon;
    this.rsDrName = rsDrName;
    this.rsDrStatus = rsDrStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DryerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DryerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dryer_item, parent, false);
    if (attachToParent) {
      // Runs after inflation with attach set to false, so the view is added to the parent exactly
      // once. bind still receives the layout root, not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DryerItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.rs_dr_icon;
      ImageView rsDrIcon = rootView.findViewById(id);
      if (rsDrIcon == null) {
        break missingId;
      }

      id = R.id.rs_dr_name;
      TextView rsDrName = rootView.findViewById(id);
      if (rsDrName == null) {
        break missingId;
      }

      id = R.id.rs_dr_status;
      TextView rsDrStatus = rootView.findViewById(id);
      if (rsDrStatus == null) {
        break missingId;
      }

      return new DryerItemBinding((RelativeLayout) rootView, rsDrIcon, rsDrName, rsDrStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
