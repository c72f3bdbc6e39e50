/*
 * Binds a small layout with a LinearLayout root and two required text views. inflate builds the
 * view tree and hands it to bind, which finds both views by ID and either returns an instance
 * holding them with the root or throws, naming the first one absent.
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

public final class CampusFragmentServiceRequest3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView campusFr3Next;

  @NonNull
  public final TextView srF3Tv1;

  private CampusFragmentServiceRequest3Binding(@NonNull LinearLayout rootView,
      @NonNull TextView campusFr3Next, @NonNull TextView srF3Tv1) {
    this.rootView = rootView;
    this.campusFr3Next = campusFr3Next;
    this.srF3Tv1 = srF3Tv1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampusFragmentServiceRequest3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampusFragmentServiceRequest3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added by hand, so the returned view stays the
    // layout root, which bind expects. With attachToParent true, a null parent causes a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.campus_fragment_service_request3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampusFragmentServiceRequest3Binding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.campus_fr3_next;
      TextView campusFr3Next = rootView.findViewById(id);
      if (campusFr3Next == null) {
        break missingId;
      }

      id = R.id.sr_f3_tv1;
      TextView srF3Tv1 = rootView.findViewById(id);
      if (srF3Tv1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException. Missing views are
      // checked first, in the order campus_fr3_next then sr_f3_tv1.
      return new CampusFragmentServiceRequest3Binding((LinearLayout) rootView, campusFr3Next,
          srF3Tv1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
