/*
 * Binds pop_user, a RelativeLayout root around one RecyclerView. inflate builds the tree and bind
 * finds the RecyclerView under recycleView_user, returning an instance that holds it or throwing a
 * NullPointerException naming that ID. The class attaches no adapter or layout manager.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class PopUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recycleViewUser;

  private PopUserBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recycleViewUser) {
    this.rootView = rootView;
    this.recycleViewUser = recycleViewUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends the root its layout params. The root is attached only in the branch below,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.pop_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search covers only this root and its descendants, so another layout using the same ID
      // name does not affect the result.
      id = R.id.recycleView_user;
      RecyclerView recycleViewUser = rootView.findViewById(id);
      if (recycleViewUser == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout once the list is found; a different root class throws
      // ClassCastException.
      return new PopUserBinding((RelativeLayout) rootView, recycleViewUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
