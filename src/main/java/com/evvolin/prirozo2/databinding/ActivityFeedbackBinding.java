/*
 * Binds the feedback layout, whose root is a ScrollView, to typed fields for its six children: one
 * EditText, one RelativeLayout and four TextViews. Each inflate overload builds the view tree and
 * passes it to bind. bind looks the children up by id in a fixed order and stops at the first one
 * that is absent. Callers reach the children through the public final fields and the root through
 * getRoot.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTitle;

  private ActivityFeedbackBinding(@NonNull ScrollView rootView, @NonNull EditText etContent,
      @NonNull RelativeLayout rlContent, @NonNull TextView submit, @NonNull TextView tvMessage,
      @NonNull TextView tvNumber, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.rlContent = rlContent;
    this.submit = submit;
    this.tvMessage = tvMessage;
    this.tvNumber = tvNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it. Attach stays false
    // so the root is added at most once, just below.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the exception names the
      // earliest in this sequence.
      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six children exist by this point. The cast still throws ClassCastException if the root
      // passed to bind is not a ScrollView.
      return new ActivityFeedbackBinding((ScrollView) rootView, etContent, rlContent, submit,
          tvMessage, tvNumber, tvTitle);
    }
    // Example: if only tv_message is absent, the first three lookups pass and id holds
    // R.id.tv_message. getResourceName then returns it in package:id/tv_message form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
