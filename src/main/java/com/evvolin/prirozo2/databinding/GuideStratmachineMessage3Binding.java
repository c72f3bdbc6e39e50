/*
 * Binds the guide_stratmachine_message3 layout, a RelativeLayout root holding six TextView and
 * four ImageView children. Callers either inflate the layout through one of the inflate overloads
 * or wrap an existing view with bind, and both paths end in bind. bind resolves all ten children
 * before the private constructor runs. Every field is final and assigned only there, so a returned
 * binding keeps references to the same views for its whole life.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class GuideStratmachineMessage3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btMessageCancel1;

  @NonNull
  public final TextView btMessageOk1;

  @NonNull
  public final ImageView startmachineBarrowsImg;

  @NonNull
  public final ImageView startmachineGotImg;

  @NonNull
  public final ImageView startmachineMessageImg;

  @NonNull
  public final TextView startmachineMessageTv11;

  @NonNull
  public final TextView startmachineMessageTv21;

  @NonNull
  public final TextView startmachineMessageTv31;

  @NonNull
  public final TextView startmachineMessageTv41;

  @NonNull
  public final ImageView startmachineSarrowsImg;

  private GuideStratmachineMessage3Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView btMessageCancel1, @NonNull TextView btMessageOk1,
      @NonNull ImageView startmachineBarrowsImg, @NonNull ImageView startmachineGotImg,
      @NonNull ImageView startmachineMessageImg, @NonNull TextView startmachineMessageTv11,
      @NonNull TextView startmachineMessageTv21, @NonNull TextView startmachineMessageTv31,
      @NonNull TextView startmachineMessageTv41, @NonNull ImageView startmachineSarrowsImg) {
    this.rootView = rootView;
    this.btMessageCancel1 = btMessageCancel1;
    this.btMessageOk1 = btMessageOk1;
    this.startmachineBarrowsImg = startmachineBarrowsImg;
    this.startmachineGotImg = startmachineGotImg;
    this.startmachineMessageImg = startmachineMessageImg;
    this.startmachineMessageTv11 = startmachineMessageTv11;
    this.startmachineMessageTv21 = startmachineMessageTv21;
    this.startmachineMessageTv31 = startmachineMessageTv31;
    this.startmachineMessageTv41 = startmachineMessageTv41;
    this.startmachineSarrowsImg = startmachineSarrowsImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes cannot become layout params here, and nothing is
   * attached; the caller must place getRoot() into a container to show it.
   */
  @NonNull
  public static GuideStratmachineMessage3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideStratmachineMessage3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, which is what bind needs;
    // parent only supplies layout params at this step.
    View root = inflater.inflate(R.layout.guide_stratmachine_message3, parent, false);
    if (attachToParent) {
      // addView with no index appends root as the last child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideStratmachineMessage3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ten lookups run in declared order, and each overwrites id before its search. When a lookup
    // fails, id names that view, and the views already found are dropped.
    missingId: {
      id = R.id.bt_message_cancel1;
      TextView btMessageCancel1 = rootView.findViewById(id);
      if (btMessageCancel1 == null) {
        break missingId;
      }

      id = R.id.bt_message_ok1;
      TextView btMessageOk1 = rootView.findViewById(id);
      if (btMessageOk1 == null) {
        break missingId;
      }

      id = R.id.startmachine_barrows_img;
      ImageView startmachineBarrowsImg = rootView.findViewById(id);
      if (startmachineBarrowsImg == null) {
        break missingId;
      }

      id = R.id.startmachine_got_img;
      ImageView startmachineGotImg = rootView.findViewById(id);
      if (startmachineGotImg == null) {
        break missingId;
      }

      id = R.id.startmachine_message_img;
      ImageView startmachineMessageImg = rootView.findViewById(id);
      if (startmachineMessageImg == null) {
        break missingId;
      }

      id = R.id.startmachine_message_tv11;
      TextView startmachineMessageTv11 = rootView.findViewById(id);
      if (startmachineMessageTv11 == null) {
        break missingId;
      }

      id = R.id.startmachine_message_tv21;
      TextView startmachineMessageTv21 = rootView.findViewById(id);
      if (startmachineMessageTv21 == null) {
        break missingId;
      }

      id = R.id.startmachine_message_tv31;
      TextView startmachineMessageTv31 = rootView.findViewById(id);
      if (startmachineMessageTv31 == null) {
        break missingId;
      }

      id = R.id.startmachine_message_tv41;
      TextView startmachineMessageTv41 = rootView.findViewById(id);
      if (startmachineMessageTv41 == null) {
        break missingId;
      }

      id = R.id.startmachine_sarrows_img;
      ImageView startmachineSarrowsImg = rootView.findViewById(id);
      if (startmachineSarrowsImg == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views; the cast additionally requires
      // the root itself to be a RelativeLayout.
      return new GuideStratmachineMessage3Binding((RelativeLayout) rootView, btMessageCancel1,
          btMessageOk1, startmachineBarrowsImg, startmachineGotImg, startmachineMessageImg,
          startmachineMessageTv11, startmachineMessageTv21, startmachineMessageTv31,
          startmachineMessageTv41, startmachineSarrowsImg);
    }
    // If, say, the lookup for startmachine_message_tv31 fails, id holds that resource and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
