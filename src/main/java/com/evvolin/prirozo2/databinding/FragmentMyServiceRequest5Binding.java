/*
 * Binds layout fragment_my_service_request5, rooted in a LinearLayout, to five typed view fields.
 * inflate creates the tree and hands its root to bind. Bind looks up et_content, rs_torefund,
 * rs_torefund_line, submit and tv_number in that order, stopping at the first one not found and
 * throwing with its resource name. Only bind constructs the class, so a returned binding never
 * holds a null view.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class FragmentMyServiceRequest5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView rsTorefund;

  @NonNull
  public final LinearLayout rsTorefundLine;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView tvNumber;

  private FragmentMyServiceRequest5Binding(@NonNull LinearLayout rootView,
      @NonNull EditText etContent, @NonNull TextView rsTorefund,
      @NonNull LinearLayout rsTorefundLine, @NonNull TextView submit, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.rsTorefund = rsTorefund;
    this.rsTorefundLine = rsTorefundLine;
    this.submit = submit;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyServiceRequest5Binding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyServiceRequest5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; attaching is the separate addView
    // step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_service_request5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyServiceRequest5Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.rs_torefund;
      TextView rsTorefund = rootView.findViewById(id);
      if (rsTorefund == null) {
        break missingId;
      }

      id = R.id.rs_torefund_line;
      LinearLayout rsTorefundLine = rootView.findViewById(id);
      if (rsTorefundLine == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentMyServiceRequest5Binding((LinearLayout) rootView, etContent, rsTorefund,
          rsTorefundLine, submit, tvNumber);
    }
    // Example: with et_content present and rs_torefund missing, id equals R.id.rs_torefund and the
    // message ends in id/rs_torefund; the last three ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
