/*
 * Gives typed access to the four text views of the about layout, found once by ID in bind, which
 * both inflate overloads call after creating the view tree. An instance exists only when all four
 * were found and the root is a LinearLayout. Otherwise bind throws, so callers never see a partly
 * filled binding.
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

public final class ContentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutVersion;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView terms;

  @NonNull
  public final TextView tvLocationName;

  private ContentAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutVersion,
      @NonNull TextView privacy, @NonNull TextView terms, @NonNull TextView tvLocationName) {
    this.rootView = rootView;
    this.aboutVersion = aboutVersion;
    this.privacy = privacy;
    this.terms = terms;
    this.tvLocationName = tvLocationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is created on its own, and the caller has to place getRoot into a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAboutBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in field order. If both privacy and terms were missing, only privacy would be
      // named in the exception, because the block exits at the first failure.
      id = R.id.about_version;
      TextView aboutVersion = rootView.findViewById(id);
      if (aboutVersion == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = rootView.findViewById(id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.tv_location_name;
      TextView tvLocationName = rootView.findViewById(id);
      if (tvLocationName == null) {
        break missingId;
      }

      return new ContentAboutBinding((LinearLayout) rootView, aboutVersion, privacy, terms,
          tvLocationName);
    }
    // This line is reached only through a break, so id always names a view for which findViewById
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
