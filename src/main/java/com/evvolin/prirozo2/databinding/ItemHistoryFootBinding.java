/*
 * Binds the item_history_foot layout: a RelativeLayout root holding one TextView, tvFoot. The
 * inflate overloads create the tree and delegate to bind. bind looks up tv_foot and either builds
 * the instance or throws a NullPointerException that names the id it could not find.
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

public final class ItemHistoryFootBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvFoot;

  private ItemHistoryFootBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvFoot) {
    this.rootView = rootView;
    this.tvFoot = tvFoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the one-argument overload, parent is null, so the root's layout attributes get no
    // LayoutParams from a parent. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_history_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryFootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child, so any failure message here names tv_foot.
      id = R.id.tv_foot;
      TextView tvFoot = rootView.findViewById(id);
      if (tvFoot == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new ItemHistoryFootBinding((RelativeLayout) rootView, tvFoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
