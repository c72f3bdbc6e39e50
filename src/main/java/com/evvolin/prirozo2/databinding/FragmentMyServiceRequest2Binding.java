/*
 * Binds layout fragment_my_service_request2 to typed view fields. Both inflate overloads build the
 * tree from that layout and hand its root to bind. Bind looks up manual_btn, start_btn and tv_or
 * in that order and returns a binding holding all three, or throws naming the first id it could
 * not find. Instances can only come from bind, so every public field is non-null.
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

public final class FragmentMyServiceRequest2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView manualBtn;

  @NonNull
  public final ImageView startBtn;

  @NonNull
  public final TextView tvOr;

  private FragmentMyServiceRequest2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView manualBtn, @NonNull ImageView startBtn, @NonNull TextView tvOr) {
    this.rootView = rootView;
    this.manualBtn = manualBtn;
    this.startBtn = startBtn;
    this.tvOr = tvOr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyServiceRequest2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyServiceRequest2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params to the root, and the addView
    // below does the attaching instead, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_my_service_request2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyServiceRequest2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.manual_btn;
      ImageView manualBtn = rootView.findViewById(id);
      if (manualBtn == null) {
        break missingId;
      }

      id = R.id.start_btn;
      ImageView startBtn = rootView.findViewById(id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.tv_or;
      TextView tvOr = rootView.findViewById(id);
      if (tvOr == null) {
        break missingId;
      }

      return new FragmentMyServiceRequest2Binding((LinearLayout) rootView, manualBtn, startBtn,
          tvOr);
    }
    // Example: with manual_btn found and start_btn absent, id still holds R.id.start_btn, tv_or is
    // never looked up, and the message ends in id/start_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
