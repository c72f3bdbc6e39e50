/*
 * Binds machine_status_content, whose LinearLayout root holds one required TextView,
 * tv_machineInfo. inflate builds the tree and bind either returns an instance holding that view or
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

public final class MachineStatusContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMachineInfo;

  private MachineStatusContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMachineInfo) {
    this.rootView = rootView;
    this.tvMachineInfo = tvMachineInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MachineStatusContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MachineStatusContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is attached below when attachToParent is true,
    // which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.machine_status_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MachineStatusContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById also checks the root itself, so the ID could sit on the root; a view of a
      // class other than TextView there throws ClassCastException.
      id = R.id.tv_machineInfo;
      TextView tvMachineInfo = rootView.findViewById(id);
      if (tvMachineInfo == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the layout's root is another class.
      return new MachineStatusContentBinding((LinearLayout) rootView, tvMachineInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
