/*
 * Wraps the service-request form layout and gives typed references to its views. A caller gets an
 * instance from one of the inflate methods or from bind on an existing view. Both inflate methods
 * lead into bind, which does every lookup once so later code reads fields instead of searching the
 * tree. bind either returns a fully filled instance or throws, so every public field is non-null
 * once an instance exists, and no field is reassigned after construction.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class CampusFragmentServiceRequest2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView campusFr2Next;

  @NonNull
  public final TextView requestServiceMachineId;

  @NonNull
  public final Spinner requestServiceSp;

  @NonNull
  public final LinearLayout rsEmailLine;

  @NonNull
  public final TextView rsEmailTv;

  @NonNull
  public final EditText rsFragment2Comment;

  @NonNull
  public final EditText rsFragment2Eamil;

  @NonNull
  public final EditText rsFragment2Name;

  @NonNull
  public final EditText rsFragment2Phone;

  private CampusFragmentServiceRequest2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView campusFr2Next, @NonNull TextView requestServiceMachineId,
      @NonNull Spinner requestServiceSp, @NonNull LinearLayout rsEmailLine,
      @NonNull TextView rsEmailTv, @NonNull EditText rsFragment2Comment,
      @NonNull EditText rsFragment2Eamil, @NonNull EditText rsFragment2Name,
      @NonNull EditText rsFragment2Phone) {
    this.rootView = rootView;
    this.campusFr2Next = campusFr2Next;
    this.requestServiceMachineId = requestServiceMachineId;
    this.requestServiceSp = requestServiceSp;
    this.rsEmailLine = rsEmailLine;
    this.rsEmailTv = rsEmailTv;
    this.rsFragment2Comment = rsFragment2Comment;
    this.rsFragment2Eamil = rsFragment2Eamil;
    this.rsFragment2Name = rsFragment2Name;
    this.rsFragment2Phone = rsFragment2Phone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must put getRoot into a view hierarchy itself.
   */
  @NonNull
  public static CampusFragmentServiceRequest2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampusFragmentServiceRequest2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false so the inflater returns the layout's own root rather than
    // the parent, which is what bind needs. The parent is still passed so layout params are built
    // for it, and with attachToParent true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.campus_fragment_service_request2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampusFragmentServiceRequest2Binding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and landing on the throw
    // below with id still holding the ID that was not found.
    missingId: {
      id = R.id.campus_fr2_next;
      TextView campusFr2Next = rootView.findViewById(id);
      if (campusFr2Next == null) {
        break missingId;
      }

      id = R.id.request_service_machine_id;
      TextView requestServiceMachineId = rootView.findViewById(id);
      if (requestServiceMachineId == null) {
        break missingId;
      }

      id = R.id.request_service_sp;
      Spinner requestServiceSp = rootView.findViewById(id);
      if (requestServiceSp == null) {
        break missingId;
      }

      id = R.id.rs_email_line;
      LinearLayout rsEmailLine = rootView.findViewById(id);
      if (rsEmailLine == null) {
        break missingId;
      }

      id = R.id.rs_email_tv;
      TextView rsEmailTv = rootView.findViewById(id);
      if (rsEmailTv == null) {
        break missingId;
      }

      id = R.id.rs_fragment2_comment;
      EditText rsFragment2Comment = rootView.findViewById(id);
      if (rsFragment2Comment == null) {
        break missingId;
      }

      id = R.id.rs_fragment2_eamil;
      EditText rsFragment2Eamil = rootView.findViewById(id);
      if (rsFragment2Eamil == null) {
        break missingId;
      }

      id = R.id.rs_fragment2_name;
      EditText rsFragment2Name = rootView.findViewById(id);
      if (rsFragment2Name == null) {
        break missingId;
      }

      id = R.id.rs_fragment2_phone;
      EditText rsFragment2Phone = rootView.findViewById(id);
      if (rsFragment2Phone == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout, even
      // when every child lookup succeeded.
      return new CampusFragmentServiceRequest2Binding((LinearLayout) rootView, campusFr2Next,
          requestServiceMachineId, requestServiceSp, rsEmailLine, rsEmailTv, rsFragment2Comment,
          rsFragment2Eamil, rsFragment2Name, rsFragment2Phone);
    }
    // getResourceName gives the full name in package:type/entry form. For example, if only the
    // spinner were absent, the first two lookups pass, id is R.id.request_service_sp, and the
    // message ends with id/request_service_sp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
