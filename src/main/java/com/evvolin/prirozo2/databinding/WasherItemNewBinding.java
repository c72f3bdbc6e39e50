/*
 * Binds the washer_item_new layout, exposing nine views besides its RelativeLayout root: three
 * ImageViews, three TextViews and three RelativeLayouts. Eight of them are looked up by ID inside
 * bind, in declaration order. rsRlBc is taken from the root itself rather than searched for.
 * inflate builds the tree and always ends in bind, which either returns a complete binding or
 * throws NullPointerException naming the first ID it could not find.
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

public final class WasherItemNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icNotiRsWs;

  @NonNull
  public final RelativeLayout rlIcon;

  @NonNull
  public final RelativeLayout rsRlBc;

  @NonNull
  public final ImageView rsVdIcon;

  @NonNull
  public final ImageView rsWsIcon;

  @NonNull
  public final TextView rsWsLefttime;

  @NonNull
  public final TextView rsWsName;

  @NonNull
  public final TextView rsWsStatus;

  @NonNull
  public final RelativeLayout rsWsSub;

  private WasherItemNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icNotiRsWs,
      @NonNull RelativeLayout rlIcon, @NonNull RelativeLayout rsRlBc, @NonNull ImageView rsVdIcon,
      @NonNull ImageView rsWsIcon, @NonNull TextView rsWsLefttime, @NonNull TextView rsWsName,
      @NonNull TextView rsWsStatus, @NonNull RelativeLayout rsWsSub) {
    this.rootView = rootView;
    this.icNotiRsWs = icNotiRsWs;
    this.rlIcon = rlIcon;
    this.rsRlBc = rsRlBc;
    this.rsVdIcon = rsVdIcon;
    this.rsWsIcon = rsWsIcon;
    this.rsWsLefttime = rsWsLefttime;
    this.rsWsName = rsWsName;
    this.rsWsStatus = rsWsStatus;
    this.rsWsSub = rsWsSub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WasherItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WasherItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout parameters. The manual addView below
    // then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.washer_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WasherItemNewBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id holds the last ID assigned. For example, if rs_ws_lefttime is missing, the
    // earlier lookups succeeded and the message names rs_ws_lefttime.
    missingId: {
      id = R.id.ic_noti_rs_ws;
      ImageView icNotiRsWs = rootView.findViewById(id);
      if (icNotiRsWs == null) {
        break missingId;
      }

      id = R.id.rl_icon;
      RelativeLayout rlIcon = rootView.findViewById(id);
      if (rlIcon == null) {
        break missingId;
      }

      // The root layout itself is the rs_rl_bc view
      RelativeLayout rsRlBc = (RelativeLayout) rootView;

      // No ID is assigned for rsRlBc, so a break can never report it as missing. The next ID
      // recorded is rs_vd_icon.
      id = R.id.rs_vd_icon;
      ImageView rsVdIcon = rootView.findViewById(id);
      if (rsVdIcon == null) {
        break missingId;
      }

      id = R.id.rs_ws_icon;
      ImageView rsWsIcon = rootView.findViewById(id);
      if (rsWsIcon == null) {
        break missingId;
      }

      id = R.id.rs_ws_lefttime;
      TextView rsWsLefttime = rootView.findViewById(id);
      if (rsWsLefttime == null) {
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

      id = R.id.rs_ws_sub;
      RelativeLayout rsWsSub = rootView.findViewById(id);
      if (rsWsSub == null) {
        break missingId;
      }

      // rootView is passed twice, as root and as rsRlBc, so getRoot and rsRlBc return the same
      // object.
      return new WasherItemNewBinding((RelativeLayout) rootView, icNotiRsWs, rlIcon, rsRlBc,
          rsVdIcon, rsWsIcon, rsWsLefttime, rsWsName, rsWsStatus, rsWsSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
