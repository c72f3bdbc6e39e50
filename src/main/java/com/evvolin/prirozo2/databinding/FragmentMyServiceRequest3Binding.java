/*
 * Binds layout fragment_my_service_request3, whose root must be a ScrollView, to seven typed view
 * fields. The inflate overloads create the tree and pass its root to bind. Bind finds each child
 * by id in declaration order and either builds the binding or throws on the first id not present.
 * findViewById searches the whole subtree, so the views may sit at any depth below the root.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class FragmentMyServiceRequest3Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final Spinner problemSpinner;

  @NonNull
  public final LinearLayout rootLinear;

  @NonNull
  public final TextView rsTorefund;

  @NonNull
  public final LinearLayout rsTorefundLine;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView tvNumber;

  /**
   * Private: bind is the sole caller, and it passes only views it has already checked for null.
   */
  private FragmentMyServiceRequest3Binding(@NonNull ScrollView rootView,
      @NonNull EditText etContent, @NonNull Spinner problemSpinner,
      @NonNull LinearLayout rootLinear, @NonNull TextView rsTorefund,
      @NonNull LinearLayout rsTorefundLine, @NonNull TextView submit, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.problemSpinner = problemSpinner;
    this.rootLinear = rootLinear;
    this.rsTorefund = rsTorefund;
    this.rsTorefundLine = rsTorefundLine;
    this.submit = submit;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyServiceRequest3Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyServiceRequest3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; the explicit addView below does the
    // attaching, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_service_request3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyServiceRequest3Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.problem_spinner;
      Spinner problemSpinner = rootView.findViewById(id);
      if (problemSpinner == null) {
        break missingId;
      }

      id = R.id.root_linear;
      LinearLayout rootLinear = rootView.findViewById(id);
      if (rootLinear == null) {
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

      // The cast throws ClassCastException if bind is given a root that is not a ScrollView, even
      // when every child was found.
      return new FragmentMyServiceRequest3Binding((ScrollView) rootView, etContent, problemSpinner,
          rootLinear, rsTorefund, rsTorefundLine, submit, tvNumber);
    }
    // Example: if et_content and problem_spinner are found but root_linear is not, id is
    // R.id.root_linear here, the remaining four ids are never looked up, and the message ends in
    // id/root_linear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
