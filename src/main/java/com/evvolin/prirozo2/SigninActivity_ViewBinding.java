/*
 * Connects SigninActivity's sign-in form views to its fields, and its buttons to their click
 * handlers, then removes these connections in unbind. The constructor finds each required view in
 * the given root and assigns it to the matching activity field. For the rescan, forgot password,
 * sign-in, registration and back views, it also keeps the view and attaches a debounced listener
 * that calls the matching onClick method. unbind must be called once, after the activity no longer
 * needs its views. It clears every field and listener so the activity and its views are no longer
 * referenced.
 */
package com.evvolin.prirozo2;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvolin.prirozo2.utils.customview.PhoneEditextView;

/**
 * Holds the activity until unbind, and serves as the marker that tells whether unbind has already
 * run.
 */
public class SigninActivity_ViewBinding implements Unbinder {
  private SigninActivity target;

  private View viewForget;

  private View viewRegistration;

  private View viewRescan;

  private View viewSignin;

  private View viewBack;

  /**
   * Uses the window's decor view as the lookup root, so SigninActivity's content view must be set
   * before binding.
   */
  public SigninActivity_ViewBinding(SigninActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final so the anonymous listeners below can call back into it.
   */
  public SigninActivity_ViewBinding(final SigninActivity target, View source) {
    this.target = target;

    View view;
    // Plain field bindings have no click handler. If the id is absent or the view's type does not
    // match, the call throws and the quoted description appears in the message.
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.signin_email, "field 'mEmail'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.signin_password, "field 'mPassword'", EditText.class);
    target.cbRemember = Utils.findRequiredViewAsType(source, R.id.signin_remember, "field 'cbRemember'", CheckBox.class);
    // Views that are both a field and a click target are found once, then cast for the field and
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.signin_rescan, "field 'mRescan' and method 'onClickRescanBtn'");
    target.mRescan = Utils.castView(view, R.id.signin_rescan, "field 'mRescan'", TextView.class);
    viewRescan = view;
    // Each listener ignores its View argument and calls a no-argument handler on the activity.
    // Quick repeat taps are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRescanBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.signin_forget, "field 'mForgotPwrd' and method 'onClickForgetPwrdBtn'");
    target.mForgotPwrd = Utils.castView(view, R.id.signin_forget, "field 'mForgotPwrd'", TextView.class);
    viewForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickForgetPwrdBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.signin_signin_btn, "field 'mSigninBtn' and method 'onClickSigninBtn'");
    target.mSigninBtn = Utils.castView(view, R.id.signin_signin_btn, "field 'mSigninBtn'", Button.class);
    viewSignin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSigninBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.signin_reg_btn, "field 'mRegistrationBtn' and method 'onClickRegistrationBtn'");
    target.mRegistrationBtn = Utils.castView(view, R.id.signin_reg_btn, "field 'mRegistrationBtn'", Button.class);
    viewRegistration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegistrationBtn();
      }
    });
    // The progress overlay is a RelativeLayout, so the activity shows and hides it through
    // visibility.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_signin, "field 'progressBar'", RelativeLayout.class);
    target.addrText = Utils.findRequiredViewAsType(source, R.id.signin_address, "field 'addrText'", TextView.class);
    target.locText = Utils.findRequiredViewAsType(source, R.id.signin_location, "field 'locText'", TextView.class);
    target.rl_confirm = Utils.findRequiredViewAsType(source, R.id.rl_confirm, "field 'rl_confirm'", LinearLayout.class);
    // The back arrow is an ImageView that calls onClickBack.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClickBack'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    // Country selection views: the area spinner, the country code label and the custom
    // PhoneEditextView.
    target.rl_select_country = Utils.findRequiredViewAsType(source, R.id.rl_select_country, "field 'rl_select_country'", RelativeLayout.class);
    target.sp_area = Utils.findRequiredViewAsType(source, R.id.sp_area, "field 'sp_area'", Spinner.class);
    target.text_countryCode = Utils.findRequiredViewAsType(source, R.id.text_countryCode, "field 'text_countryCode'", TextView.class);
    target.reg_phone = Utils.findRequiredViewAsType(source, R.id.reg_phone, "field 'reg_phone'", PhoneEditextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    SigninActivity target = this.target;
    // Calling unbind twice throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, including the clickable ones, so none of them
    // remain usable afterwards.
    target.mEmail = null;
    target.mPassword = null;
    target.cbRemember = null;
    target.mRescan = null;
    target.mForgotPwrd = null;
    target.mSigninBtn = null;
    target.mRegistrationBtn = null;
    target.progressBar = null;
    target.addrText = null;
    target.locText = null;
    target.rl_confirm = null;
    target.btn_back = null;
    target.rl_select_country = null;
    target.sp_area = null;
    target.text_countryCode = null;
    target.reg_phone = null;
    target.tv_confirm = null;

    // Listeners are detached through the stored view references, because the activity's fields
    // have already been set to null.
    viewRescan.setOnClickListener(null);
    viewRescan = null;
    viewForget.setOnClickListener(null);
    viewForget = null;
    viewSignin.setOnClickListener(null);
    viewSignin = null;
    viewRegistration.setOnClickListener(null);
    viewRegistration = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
