/*
 * Exposes the views of the bottomsheet_single_topoff layout as final fields: label and money
 * texts, add and minus images, OK and cancel buttons, an image and two spacer views. inflate
 * creates the tree under an optional parent and delegates to bind. bind performs nine ordered
 * lookups and builds the binding only when all succeed. Otherwise it throws a NullPointerException
 * carrying the resource name of the first missing id. Unlike some sibling bindings, the root
 * RelativeLayout is reachable only through getRoot.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class BottomsheetSingleTopoffBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bottomsheetSingleLabelid;

  @NonNull
  public final TextView bottomsheetSingleMoney;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView btnMinus;

  @NonNull
  public final Button btnSingleCancel;

  @NonNull
  public final Button btnSingleOk;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed as plain View, so any widget class with this id satisfies the binding.
   */
  @NonNull
  public final View spaceMinusLeft;

  @NonNull
  public final View spaceMinusRight;

  /**
   * The root has no field of its own beyond rootView, so getRoot is the only way to reach it.
   */
  private BottomsheetSingleTopoffBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bottomsheetSingleLabelid, @NonNull TextView bottomsheetSingleMoney,
      @NonNull ImageView btnAdd, @NonNull ImageView btnMinus, @NonNull Button btnSingleCancel,
      @NonNull Button btnSingleOk, @NonNull ImageView imageView, @NonNull View spaceMinusLeft,
      @NonNull View spaceMinusRight) {
    this.rootView = rootView;
    this.bottomsheetSingleLabelid = bottomsheetSingleLabelid;
    this.bottomsheetSingleMoney = bottomsheetSingleMoney;
    this.btnAdd = btnAdd;
    this.btnMinus = btnMinus;
    this.btnSingleCancel = btnSingleCancel;
    this.btnSingleOk = btnSingleOk;
    this.imageView = imageView;
    this.spaceMinusLeft = spaceMinusLeft;
    this.spaceMinusRight = spaceMinusRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetSingleTopoffBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetSingleTopoffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false at inflation; the optional addView keeps one path for every caller
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottomsheet_single_topoff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetSingleTopoffBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching. A null result jumps past the constructor call
    // straight to the error below.
    missingId: {
      id = R.id.bottomsheet_single_labelid;
      TextView bottomsheetSingleLabelid = (TextView) rootView.findViewById(id);
      if (bottomsheetSingleLabelid == null) {
        break missingId;
      }

      id = R.id.bottomsheet_single_money;
      TextView bottomsheetSingleMoney = (TextView) rootView.findViewById(id);
      if (bottomsheetSingleMoney == null) {
        break missingId;
      }

      // Searches only below rootView, so the same id in another inflated layout cannot be picked
      // up here.
      id = R.id.btn_add;
      ImageView btnAdd = (ImageView) rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      ImageView btnMinus = (ImageView) rootView.findViewById(id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_single_cancel;
      Button btnSingleCancel = (Button) rootView.findViewById(id);
      if (btnSingleCancel == null) {
        break missingId;
      }

      id = R.id.btn_single_ok;
      Button btnSingleOk = (Button) rootView.findViewById(id);
      if (btnSingleOk == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.space_minus_left;
      // No cast is applied, so unlike the views above, a change of widget type here cannot cause a
      // ClassCastException.
      View spaceMinusLeft = rootView.findViewById(id);
      if (spaceMinusLeft == null) {
        break missingId;
      }

      id = R.id.space_minus_right;
      View spaceMinusRight = rootView.findViewById(id);
      if (spaceMinusRight == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null views. The root cast can still throw
      // if the layout's top element is not a RelativeLayout.
      return new BottomsheetSingleTopoffBinding((RelativeLayout) rootView,
          bottomsheetSingleLabelid, bottomsheetSingleMoney, btnAdd, btnMinus, btnSingleCancel,
          btnSingleOk, imageView, spaceMinusLeft, spaceMinusRight);
    }
    // If space_minus_right alone is missing, all earlier lookups pass and the message ends with
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
