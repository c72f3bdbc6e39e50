/*
 * Binds the dialog_tip_message layout. It holds an ok and cancel pair of text views, a row
 * container, an image, four line containers, and nine text views: four numbered main and Left
 * pairs plus a fifth single one. inflate creates the view tree and passes its root to bind. bind
 * looks up each child by id in a fixed order and builds the binding only if every one is found,
 * filling all eighteen public fields. The first absent id ends the lookup and is reported in a
 * NullPointerException. The root is exposed twice, through getRoot and through rlBtMessage.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class DialogTipMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btMessageCancel;

  @NonNull
  public final TextView btMessageOk;

  @NonNull
  public final LinearLayout btMessageTvline;

  /**
   * Holds the same object as the root, not a separately found child. bind casts the root view into
   * this field, so this field and getRoot return one instance.
   */
  @NonNull
  public final RelativeLayout rlBtMessage;

  @NonNull
  public final LinearLayout startmachineMessageLine1;

  @NonNull
  public final LinearLayout startmachineMessageLine2;

  @NonNull
  public final LinearLayout startmachineMessageLine3;

  @NonNull
  public final LinearLayout startmachineMessageLine4;

  @NonNull
  public final ImageView startmachineMessageShow;

  @NonNull
  public final TextView startmachineMessageTv1;

  @NonNull
  public final TextView startmachineMessageTv1Left;

  @NonNull
  public final TextView startmachineMessageTv2;

  @NonNull
  public final TextView startmachineMessageTv2Left;

  @NonNull
  public final TextView startmachineMessageTv3;

  @NonNull
  public final TextView startmachineMessageTv3Left;

  @NonNull
  public final TextView startmachineMessageTv4;

  @NonNull
  public final TextView startmachineMessageTv4Left;

  @NonNull
  public final TextView startmachineMessageTv5;

  /**
   * Takes every view already resolved by bind and performs no checks itself. Being private and
   * called only from bind, it means instances come only from bind.
   */
  private DialogTipMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btMessageCancel, @NonNull TextView btMessageOk,
      @NonNull LinearLayout btMessageTvline, @NonNull RelativeLayout rlBtMessage,
      @NonNull LinearLayout startmachineMessageLine1, @NonNull LinearLayout startmachineMessageLine2,
      @NonNull LinearLayout startmachineMessageLine3,
      @NonNull LinearLayout startmachineMessageLine4, @NonNull ImageView startmachineMessageShow,
      @NonNull TextView startmachineMessageTv1, @NonNull TextView startmachineMessageTv1Left,
      @NonNull TextView startmachineMessageTv2, @NonNull TextView startmachineMessageTv2Left,
      @NonNull TextView startmachineMessageTv3, @NonNull TextView startmachineMessageTv3Left,
      @NonNull TextView startmachineMessageTv4, @NonNull TextView startmachineMessageTv4Left,
      @NonNull TextView startmachineMessageTv5) {
    this.rootView = rootView;
    this.btMessageCancel = btMessageCancel;
    this.btMessageOk = btMessageOk;
    this.btMessageTvline = btMessageTvline;
    this.rlBtMessage = rlBtMessage;
    this.startmachineMessageLine1 = startmachineMessageLine1;
    this.startmachineMessageLine2 = startmachineMessageLine2;
    this.startmachineMessageLine3 = startmachineMessageLine3;
    this.startmachineMessageLine4 = startmachineMessageLine4;
    this.startmachineMessageShow = startmachineMessageShow;
    this.startmachineMessageTv1 = startmachineMessageTv1;
    this.startmachineMessageTv1Left = startmachineMessageTv1Left;
    this.startmachineMessageTv2 = startmachineMessageTv2;
    this.startmachineMessageTv2Left = startmachineMessageTv2Left;
    this.startmachineMessageTv3 = startmachineMessageTv3;
    this.startmachineMessageTv3Left = startmachineMessageTv3Left;
    this.startmachineMessageTv4 = startmachineMessageTv4;
    this.startmachineMessageTv4Left = startmachineMessageTv4Left;
    this.startmachineMessageTv5 = startmachineMessageTv5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same instance stored in rlBtMessage, typed as RelativeLayout so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static DialogTipMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater returning the inflated root rather than the parent.
    // bind needs that root because it casts it to RelativeLayout.
    View root = inflater.inflate(R.layout.dialog_tip_message, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is invoked on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each id is checked in declaration order, bt_message_cancel first and
      // startmachine_message_tv5 last. A layout missing several views therefore reports only the
      // earliest one in this sequence.
      id = R.id.bt_message_cancel;
      TextView btMessageCancel = rootView.findViewById(id);
      if (btMessageCancel == null) {
        break missingId;
      }

      id = R.id.bt_message_ok;
      TextView btMessageOk = rootView.findViewById(id);
      if (btMessageOk == null) {
        break missingId;
      }

      id = R.id.bt_message_tvline;
      LinearLayout btMessageTvline = rootView.findViewById(id);
      if (btMessageTvline == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step has no null check and cannot break
      // out. A root that is not a RelativeLayout throws ClassCastException here, before the line
      // and text views are searched.
      RelativeLayout rlBtMessage = (RelativeLayout) rootView;

      id = R.id.startmachine_message_line1;
      LinearLayout startmachineMessageLine1 = rootView.findViewById(id);
      if (startmachineMessageLine1 == null) {
        break missingId;
      }

      id = R.id.startmachine_message_line2;
      LinearLayout startmachineMessageLine2 = rootView.findViewById(id);
      if (startmachineMessageLine2 == null) {
        break missingId;
      }

      id = R.id.startmachine_message_line3;
      LinearLayout startmachineMessageLine3 = rootView.findViewById(id);
      if (startmachineMessageLine3 == null) {
        break missingId;
      }

      id = R.id.startmachine_message_line4;
      LinearLayout startmachineMessageLine4 = rootView.findViewById(id);
      if (startmachineMessageLine4 == null) {
        break missingId;
      }

      id = R.id.startmachine_message_show;
      ImageView startmachineMessageShow = rootView.findViewById(id);
      if (startmachineMessageShow == null) {
        break missingId;
      }

      // Text views are checked in pairs, each numbered view just before its Left partner, with tv5
      // last. A missing Left view is reported even when its numbered partner was found.
      id = R.id.startmachine_message_tv1;
      TextView startmachineMessageTv1 = rootView.findViewById(id);
      if (startmachineMessageTv1 == null) {
        break missingId;
      }

      id = R.id.startmachine_message_tv1_left;
      TextView startmachineMessageTv1Left = rootView.findViewById(id);
      if (startmachineMessageTv1Left == null) {
        break missingId;
      }

      id = R.id.startmachine_message_tv2;
      TextView startmachineMessageTv2 = rootView.findViewById(id);
      if (startmachineMessageTv2 == null) {
        break missingId;
      }

      id = R.id.startmachine_message_tv2_left;
      TextView startmachineMessageTv2Left = rootView.findViewById(id);
      if (startmachineMessageTv2Left == null) {
        break missingId;
      }

      id = R.id.startmachine_message_tv3;
      TextView startmachineMessageTv3 = rootView.findViewById(id);
      if (startmachineMessageTv3 == null) {
        break missingId;
      }

      id = R.id.startmachine_message_tv3_left;
      TextView startmachineMessageTv3Left = rootView.findViewById(id);
      if (startmachineMessageTv3Left == null) {
        break missingId;
      }

      id = R.id.startmachine_message_tv4;
      TextView startmachineMessageTv4 = rootView.findViewById(id);
      if (startmachineMessageTv4 == null) {
        break missingId;
      }

      id = R.id.startmachine_message_tv4_left;
      TextView startmachineMessageTv4Left = rootView.findViewById(id);
      if (startmachineMessageTv4Left == null) {
        break missingId;
      }

      id = R.id.startmachine_message_tv5;
      TextView startmachineMessageTv5 = rootView.findViewById(id);
      if (startmachineMessageTv5 == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument. This cast cannot fail here, because the
      // same cast already succeeded at the rlBtMessage step.
      return new DialogTipMessageBinding((RelativeLayout) rootView, btMessageCancel, btMessageOk,
          btMessageTvline, rlBtMessage, startmachineMessageLine1, startmachineMessageLine2,
          startmachineMessageLine3, startmachineMessageLine4, startmachineMessageShow,
          startmachineMessageTv1, startmachineMessageTv1Left, startmachineMessageTv2,
          startmachineMessageTv2Left, startmachineMessageTv3, startmachineMessageTv3Left,
          startmachineMessageTv4, startmachineMessageTv4Left, startmachineMessageTv5);
    }
    // Reached only through a break. id still holds the last value assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
