/*
 * Binds layout dialog_new_message, rooted in a LinearLayout, to seven required children: four text
 * views, a scroll view and two plain views typed only as View. Both inflate overloads build the
 * tree and pass its root to bind. bind resolves the children in declaration order. It returns a
 * fully populated binding, or throws a NullPointerException naming the first id that had no match.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class DialogNewMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final ScrollView scContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMessageNumber;

  @NonNull
  public final TextView tvOk;

  /**
   * Typed only as View, so any view class at id view1 is accepted; only its presence is checked.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  private DialogNewMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView itemTitle,
      @NonNull ScrollView scContent, @NonNull TextView tvContent,
      @NonNull TextView tvMessageNumber, @NonNull TextView tvOk, @NonNull View view1,
      @NonNull View view2) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.scContent = scContent;
    this.tvContent = tvContent;
    this.tvMessageNumber = tvMessageNumber;
    this.tvOk = tvOk;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned root is detached and has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here stops the inflater from attaching; addView below attaches only when asked, and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_new_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewMessageBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run from item_title to view2. If the first five exist and view1 does not, the
    // break leaves id at R.id.view1, so the message names view1 and view2 is never searched.
    missingId: {
      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(R.id.item_title);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.sc_content;
      ScrollView scContent = rootView.findViewById(R.id.sc_content);
      if (scContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_message_number;
      TextView tvMessageNumber = rootView.findViewById(R.id.tv_message_number);
      if (tvMessageNumber == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(R.id.tv_ok);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.view1;
      // No cast narrows this result, so unlike the text and scroll views, a view of any class here
      // passes.
      View view1 = rootView.findViewById(R.id.view1);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(R.id.view2);
      if (view2 == null) {
        break missingId;
      }

      // Built only when every lookup succeeded; a root of a class other than LinearLayout throws
      // ClassCastException here.
      return new DialogNewMessageBinding((LinearLayout) rootView, itemTitle, scContent, tvContent,
          tvMessageNumber, tvOk, view1, view2);
    }
    // Maps the id left at the break to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
