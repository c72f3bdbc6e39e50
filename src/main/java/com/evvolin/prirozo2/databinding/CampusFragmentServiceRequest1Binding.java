/*
 * Binds the campus_fragment_service_request1 layout, whose root is a LinearLayout containing an
 * EditText, a TextView and two ImageViews. Both inflate overloads route through bind. bind looks
 * up the four children in order and builds the binding only if all are present. Otherwise it
 * throws a NullPointerException naming the first absent id.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class CampusFragmentServiceRequest1Binding implements ViewBinding {
  /**
   * A LinearLayout here, which is why getRoot narrows its return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText campusFr1Edt;

  @NonNull
  public final TextView campusFr1Next;

  @NonNull
  public final ImageView campusFr1Q;

  @NonNull
  public final ImageView campusScanCode;

  /**
   * Private, so instances come only from bind and always carry four non-null children.
   */
  private CampusFragmentServiceRequest1Binding(@NonNull LinearLayout rootView,
      @NonNull EditText campusFr1Edt, @NonNull TextView campusFr1Next,
      @NonNull ImageView campusFr1Q, @NonNull ImageView campusScanCode) {
    this.rootView = rootView;
    this.campusFr1Edt = campusFr1Edt;
    this.campusFr1Next = campusFr1Next;
    this.campusFr1Q = campusFr1Q;
    this.campusScanCode = campusScanCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampusFragmentServiceRequest1Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, for callers that place the root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampusFragmentServiceRequest1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only shapes layout params; addView attaches it afterwards and fails if
    // attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.campus_fragment_service_request1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampusFragmentServiceRequest1Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches rootView and its descendants. A null result breaks out with id still
    // set to that lookup.
    missingId: {
      id = R.id.campus_fr1_edt;
      // The cast throws ClassCastException if the view with this id is not an EditText.
      EditText campusFr1Edt = (EditText) rootView.findViewById(id);
      if (campusFr1Edt == null) {
        break missingId;
      }

      id = R.id.campus_fr1_next;
      TextView campusFr1Next = (TextView) rootView.findViewById(id);
      if (campusFr1Next == null) {
        break missingId;
      }

      id = R.id.campus_fr1_q;
      ImageView campusFr1Q = (ImageView) rootView.findViewById(id);
      if (campusFr1Q == null) {
        break missingId;
      }

      id = R.id.campus_scan_code;
      ImageView campusScanCode = (ImageView) rootView.findViewById(id);
      if (campusScanCode == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another top element fails here.
      return new CampusFragmentServiceRequest1Binding((LinearLayout) rootView, campusFr1Edt,
          campusFr1Next, campusFr1Q, campusScanCode);
    }
    // If campus_scan_code alone is missing, the first three lookups succeed and the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
