/*
 * Gives typed access to the three TextViews of layout_network_info, for packet delay, packet loss
 * and network strength, under a RelativeLayout root. inflate builds the tree and passes its root
 * to bind, which resolves the views by ID and stores them. The private constructor means an
 * instance exists only after that lookup succeeds. The class sets no text; it only holds the
 * views.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class LayoutNetworkInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvNetworkPacketDelay;

  @NonNull
  public final TextView tvNetworkPacketLoss;

  @NonNull
  public final TextView tvNetworkStrength;

  private LayoutNetworkInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvNetworkPacketDelay, @NonNull TextView tvNetworkPacketLoss,
      @NonNull TextView tvNetworkStrength) {
    this.rootView = rootView;
    this.tvNetworkPacketDelay = tvNetworkPacketDelay;
    this.tvNetworkPacketLoss = tvNetworkPacketLoss;
    this.tvNetworkStrength = tvNetworkStrength;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNetworkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNetworkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params from
    // parent. The manual addView below then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_network_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNetworkInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run delay, loss, strength. On the first null the block is left with id on that ID;
      // if loss is missing, id is tv_network_packet_loss and strength is never checked.
      id = R.id.tv_network_packet_delay;
      TextView tvNetworkPacketDelay = rootView.findViewById(id);
      if (tvNetworkPacketDelay == null) {
        break missingId;
      }

      id = R.id.tv_network_packet_loss;
      TextView tvNetworkPacketLoss = rootView.findViewById(id);
      if (tvNetworkPacketLoss == null) {
        break missingId;
      }

      id = R.id.tv_network_strength;
      TextView tvNetworkStrength = rootView.findViewById(id);
      if (tvNetworkStrength == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three lookups pass; another root type
      // throws ClassCastException.
      return new LayoutNetworkInfoBinding((RelativeLayout) rootView, tvNetworkPacketDelay,
          tvNetworkPacketLoss, tvNetworkStrength);
    }
    // The message carries the full "package:id/name" resource name of the ID that failed, built
    // from the id left by the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
