/*
 * Exposes the nav_header_main views: a LinearLayout root, an ImageView and a TextView. bind takes
 * the root itself as logoParentPanel without any ID lookup, then finds navi_logo and navi_src.
 * getRoot and logoParentPanel therefore return the same object.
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

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout logoParentPanel;

  @NonNull
  public final ImageView naviLogo;

  @NonNull
  public final TextView naviSrc;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout logoParentPanel, @NonNull ImageView naviLogo,
      @NonNull TextView naviSrc) {
    this.rootView = rootView;
    this.logoParentPanel = logoParentPanel;
    this.naviLogo = naviLogo;
    this.naviSrc = naviSrc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. The root is added to parent below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // The root layout itself is the logo parent panel.
    LinearLayout logoParentPanel = (LinearLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before the child IDs are checked.
    int id;
    missingId: {
      // navi_logo is checked first; if both children are missing, only navi_logo is reported.
      id = R.id.navi_logo;
      ImageView naviLogo = rootView.findViewById(id);
      if (naviLogo == null) {
        break missingId;
      }

      id = R.id.navi_src;
      TextView naviSrc = rootView.findViewById(id);
      if (naviSrc == null) {
        break missingId;
      }

      // rootView and logoParentPanel are the same object, passed in two parameters.
      return new NavHeaderMainBinding((LinearLayout) rootView, logoParentPanel, naviLogo, naviSrc);
    }
    // Reached only by a break; id is navi_logo or navi_src, whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
