/*
 * Binds the native ad layout layout_interstitial_ad. inflate builds the view tree and bind
 * resolves sixteen child views by ID in a fixed order, storing them with the ConstraintLayout root
 * in public final fields. The first lookup that finds nothing stops bind and raises a
 * NullPointerException naming that ID, so every field of a returned instance is non-null. The
 * class sets no ad content; it only holds the views.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.evvolin.prirozo2.R;

public final class LayoutInterstitialAdBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to ConstraintLayout, so the layout's
   * top-level element must be that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * MediaView and NativeAdView come from the Google Mobile Ads native ad API. Like every other
   * child here, each is found under its own ID.
   */
  @NonNull
  public final MediaView adMediaView;

  /**
   * adRatingBar and adStars are both RatingBar but come from separate IDs, ad_rating_bar and
   * ad_stars, so they are two distinct views.
   */
  @NonNull
  public final RatingBar adRatingBar;

  @NonNull
  public final RatingBar adStars;

  @NonNull
  public final Button btAdCallToAction;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView tvAdBody;

  /**
   * Typed AppCompatTextView rather than TextView, so the view under tv_ad_headline must be that
   * class or a subclass.
   */
  @NonNull
  public final AppCompatTextView tvAdHeadline;

  @NonNull
  public final TextView tvAdPrice;

  @NonNull
  public final TextView tvAdStore;

  @NonNull
  public final TextView tvAdvertiser;

  @NonNull
  public final TextView tvClose1;

  /**
   * The four v-prefixed fields are plain View, so any widget under those IDs satisfies bind; only
   * their presence is checked.
   */
  @NonNull
  public final View vAdActionBar;

  @NonNull
  public final View vAdActionLeftLine;

  @NonNull
  public final View vAdActionRightLine;

  @NonNull
  public final View vAdBodyContainer;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private LayoutInterstitialAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaView adMediaView, @NonNull RatingBar adRatingBar, @NonNull RatingBar adStars,
      @NonNull Button btAdCallToAction, @NonNull ImageView ivAppIcon,
      @NonNull NativeAdView nativeAdView, @NonNull TextView tvAdBody,
      @NonNull AppCompatTextView tvAdHeadline, @NonNull TextView tvAdPrice,
      @NonNull TextView tvAdStore, @NonNull TextView tvAdvertiser, @NonNull TextView tvClose1,
      @NonNull View vAdActionBar, @NonNull View vAdActionLeftLine,
      @NonNull View vAdActionRightLine, @NonNull View vAdBodyContainer) {
    this.rootView = rootView;
    this.adMediaView = adMediaView;
    this.adRatingBar = adRatingBar;
    this.adStars = adStars;
    this.btAdCallToAction = btAdCallToAction;
    this.ivAppIcon = ivAppIcon;
    this.nativeAdView = nativeAdView;
    this.tvAdBody = tvAdBody;
    this.tvAdHeadline = tvAdHeadline;
    this.tvAdPrice = tvAdPrice;
    this.tvAdStore = tvAdStore;
    this.tvAdvertiser = tvAdvertiser;
    this.tvClose1 = tvClose1;
    this.vAdActionBar = vAdActionBar;
    this.vAdActionLeftLine = vAdActionLeftLine;
    this.vAdActionRightLine = vAdActionRightLine;
    this.vAdBodyContainer = vAdBodyContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInterstitialAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInterstitialAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params. Attaching is done separately
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_interstitial_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInterstitialAdBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when the block is left it still holds the ID that
    // failed.
    int id;
    missingId: {
      id = R.id.ad_media_view;
      MediaView adMediaView = rootView.findViewById(id);
      if (adMediaView == null) {
        break missingId;
      }

      id = R.id.ad_rating_bar;
      RatingBar adRatingBar = rootView.findViewById(id);
      if (adRatingBar == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = rootView.findViewById(id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.bt_ad_call_to_action;
      Button btAdCallToAction = rootView.findViewById(id);
      if (btAdCallToAction == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      NativeAdView nativeAdView = rootView.findViewById(id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.tv_ad_body;
      TextView tvAdBody = rootView.findViewById(id);
      if (tvAdBody == null) {
        break missingId;
      }

      id = R.id.tv_ad_headline;
      // findViewById is generic, so its result is cast to the declared variable type. A view of
      // another class under an ID throws ClassCastException here instead of reaching the
      // missing-ID path.
      AppCompatTextView tvAdHeadline = rootView.findViewById(id);
      if (tvAdHeadline == null) {
        break missingId;
      }

      id = R.id.tv_ad_price;
      TextView tvAdPrice = rootView.findViewById(id);
      if (tvAdPrice == null) {
        break missingId;
      }

      id = R.id.tv_ad_store;
      TextView tvAdStore = rootView.findViewById(id);
      if (tvAdStore == null) {
        break missingId;
      }

      id = R.id.tv_advertiser;
      TextView tvAdvertiser = rootView.findViewById(id);
      if (tvAdvertiser == null) {
        break missingId;
      }

      id = R.id.tv_close_1;
      TextView tvClose1 = rootView.findViewById(id);
      if (tvClose1 == null) {
        break missingId;
      }

      id = R.id.v_ad_action_bar;
      View vAdActionBar = rootView.findViewById(id);
      if (vAdActionBar == null) {
        break missingId;
      }

      id = R.id.v_ad_action_left_line;
      View vAdActionLeftLine = rootView.findViewById(id);
      if (vAdActionLeftLine == null) {
        break missingId;
      }

      id = R.id.v_ad_action_right_line;
      View vAdActionRightLine = rootView.findViewById(id);
      if (vAdActionRightLine == null) {
        break missingId;
      }

      id = R.id.v_ad_body_container;
      View vAdBodyContainer = rootView.findViewById(id);
      if (vAdBodyContainer == null) {
        break missingId;
      }

      // The root cast runs only after all sixteen lookups pass, so a root of the wrong type fails
      // with ClassCastException at this point.
      return new LayoutInterstitialAdBinding((ConstraintLayout) rootView, adMediaView, adRatingBar,
          adStars, btAdCallToAction, ivAppIcon, nativeAdView, tvAdBody, tvAdHeadline, tvAdPrice,
          tvAdStore, tvAdvertiser, tvClose1, vAdActionBar, vAdActionLeftLine, vAdActionRightLine,
          vAdBodyContainer);
    }
    // getResourceName turns the int ID into a "package:id/name" string; if tv_close_1 is absent,
    // the message ends in "id/tv_close_1". When several views are missing, only the first in
    // lookup order is reported: ad_media_view before ad_rating_bar, and so on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
