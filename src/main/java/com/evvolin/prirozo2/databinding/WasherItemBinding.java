/*
 * Binds the washer_item layout: a RelativeLayout root with an ImageView rsWsIcon and two
 * TextViews, rsWsName and rsWsStatus. inflate creates the view tree and hands it to bind. bind can
 * also wrap a root already inflated elsewhere. It resolves the three children by ID and fails with
 * NullPointerException on the first one missing.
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

public final class WasherItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView rsWsIcon;

  @NonNull
  public final TextView rsWsName;

  @NonNull
  public final TextView rsWsStatus;

  private WasherItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView rsWsIcon,
      @NonNull TextView rsWsName, @NonNull TextView rsWsStatus) {
    this.rootView = rootView;
    this.rsWsIcon = rsWsIcon;
    this.rsWsName = rsWsName;
    this.rsWsStatus = rsWsStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WasherItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WasherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.washer_item, parent, false);
    // Attaching happens only after inflating with attach set to false, so parent must be non-null
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WasherItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it names the missing view. If
    // rs_ws_name is absent, the icon lookup has already succeeded and the error names rs_ws_name.
    missingId: {
      id = R.id.rs_ws_icon;
      ImageView rsWsIcon = rootView.findViewById(id);
      if (rsWsIcon == null) {
        break missingId;
      }

      id = R.id.rs_ws_name;
      TextView rsWsName = rootView.findViewById(id);
      if (rsWsName == null) {
        break missingId;
      }

      id = R.id.rs_ws_status;
      TextView rsWsStatus = rootView.findViewById(id);
      if (rsWsStatus == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout fails this cast with ClassCastException, even
      // when all children were found.
      return new WasherItemBinding((RelativeLayout) rootView, rsWsIcon, rsWsName, rsWsStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
