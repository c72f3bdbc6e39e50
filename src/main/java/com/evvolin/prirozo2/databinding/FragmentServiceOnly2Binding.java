/*
 * Binds layout fragment_service_only2, rooted in a LinearLayout, to six typed view fields. inflate
 * builds the tree and passes its root to bind. Bind looks up et_content, manual_btn, start_btn,
 * submit, tv_intro and tv_number in that order and throws with the first missing id's resource
 * name, so a returned binding has no null field.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class FragmentServiceOnly2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  /**
   * Typed as TextView here, so the manual_btn view in this layout must be a TextView or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final TextView manualBtn;

  @NonNull
  public final ImageView startBtn;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvNumber;

  private FragmentServiceOnly2Binding(@NonNull LinearLayout rootView,
      @NonNull EditText etContent, @NonNull TextView manualBtn, @NonNull ImageView startBtn,
      @NonNull TextView submit, @NonNull TextView tvIntro, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.manualBtn = manualBtn;
    this.startBtn = startBtn;
    this.submit = submit;
    this.tvIntro = tvIntro;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceOnly2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceOnly2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params during inflation; the addView below attaches, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_service_only2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceOnly2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.manual_btn;
      TextView manualBtn = rootView.findViewById(id);
      if (manualBtn == null) {
        break missingId;
      }

      id = R.id.start_btn;
      ImageView startBtn = rootView.findViewById(id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = rootView.findViewById(id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind is handed a root of any other
      // class.
      return new FragmentServiceOnly2Binding((LinearLayout) rootView, etContent, manualBtn,
          startBtn, submit, tvIntro, tvNumber);
    }
    // Example: if et_content and manual_btn are found but start_btn is not, id is R.id.start_btn,
    // the last three ids are never looked up, and the message ends in id/start_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
