/*
 * Binds the fragment_my_service_request1 layout, whose root is a LinearLayout holding an ImageView
 * and a TextView. inflate builds the view tree and passes its root to bind. bind looks up
 * machine_info, then other. It returns a binding with both, or throws a NullPointerException
 * carrying the resource name of the first absent id.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class FragmentMyServiceRequest1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView machineInfo;

  @NonNull
  public final TextView other;

  private FragmentMyServiceRequest1Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView machineInfo, @NonNull TextView other) {
    this.rootView = rootView;
    this.machineInfo = machineInfo;
    this.other = other;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyServiceRequest1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyServiceRequest1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_service_request1, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyServiceRequest1Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.machine_info;
      ImageView machineInfo = rootView.findViewById(id);
      if (machineInfo == null) {
        break missingId;
      }

      id = R.id.other;
      TextView other = rootView.findViewById(id);
      if (other == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise this cast throws ClassCastException even though
      // both children were found.
      return new FragmentMyServiceRequest1Binding((LinearLayout) rootView, machineInfo, other);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
