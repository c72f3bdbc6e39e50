/*
 * Holds the views of layout_more: an OK button, a name EditText and a phone TextView under a
 * LinearLayout root. inflate builds the tree and passes its root to bind. bind finds the three
 * children in that order and either returns a fully filled instance or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class LayoutMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btOk;

  @NonNull
  public final EditText edName;

  @NonNull
  public final TextView tvPhone;

  private LayoutMoreBinding(@NonNull LinearLayout rootView, @NonNull Button btOk,
      @NonNull EditText edName, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btOk = btOk;
    this.edName = edName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is attached separately when attachToParent
    // is true, and that branch needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreBinding bind(@NonNull View rootView) {
    // Holds the ID being searched; if ed_name is missing, id is left on ed_name and tv_phone is
    // never looked up.
    int id;
    missingId: {
      id = R.id.bt_ok;
      Button btOk = rootView.findViewById(id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.ed_name;
      EditText edName = rootView.findViewById(id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children are found; any other root
      // type throws ClassCastException.
      return new LayoutMoreBinding((LinearLayout) rootView, btOk, edName, tvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
