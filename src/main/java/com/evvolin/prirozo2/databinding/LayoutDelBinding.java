/*
 * Binds layout_del, a LinearLayout root with four required TextViews, to typed fields. bind looks
 * them up in the order text_content, text_title, tv_can, tv_Del and throws NullPointerException
 * naming the first absent one; otherwise it passes all four to the private constructor, so every
 * field of an instance is non-null.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class LayoutDelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvCan;

  @NonNull
  public final TextView tvDel;

  private LayoutDelBinding(@NonNull LinearLayout rootView, @NonNull TextView textContent,
      @NonNull TextView textTitle, @NonNull TextView tvCan, @NonNull TextView tvDel) {
    this.rootView = rootView;
    this.textContent = textContent;
    this.textTitle = textTitle;
    this.tvCan = tvCan;
    this.tvDel = tvDel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; attaching, when requested, happens
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_del, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.text_content;
      TextView textContent = rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tv_can;
      TextView tvCan = rootView.findViewById(id);
      if (tvCan == null) {
        break missingId;
      }

      // Resource ids are case-sensitive, so the layout must declare tv_Del with this exact
      // capitalisation.
      id = R.id.tv_Del;
      TextView tvDel = rootView.findViewById(id);
      if (tvDel == null) {
        break missingId;
      }

      // Reached only with all four views found; the cast needs a LinearLayout root.
      return new LayoutDelBinding((LinearLayout) rootView, textContent, textTitle, tvCan, tvDel);
    }
    // The failed id is turned into its resource name, so a missing tv_can produces a message
    // ending in :id/tv_can.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
