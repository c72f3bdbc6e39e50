/*
 * Shows the server's forgot-password web page inside a ProgressWebView. A back button and the
 * hardware back key both return to the sign-in flow. onCreate configures the WebView, clears
 * cookies and builds the page URL from AppConfig.VALUE_URL and the current language, then loads
 * it. A client installed afterwards keeps every link inside the view and drives the progress bar.
 * Leaving through either exit stores the from_sign_out preference as true.
 */
package com.evvolin.prirozo2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.utils.AESUtils;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.ProgressWebView;
import com.evvolin.prirozo2.utils.SharedPreferencesUtils;
import com.evvolin.prirozo2.utils.StatusBarUtils;
import com.evvolin.prirozo2.utils.Utils;

import java.io.UnsupportedEncodingException;

public class ForgetActivity extends BaseRootActivity {
  byte[] srtbyte;
  ImageView btn_back;
  Context mContext;
  Activity mActivity;
  Dialog progressDialog;
  private ProgressWebView wv;
  private String login_url = "";
  private TextView btn_title_forget;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forget);
    mContext = this;
    mActivity = this;
    StatusBarUtils.adapterStatusBar(this, R.color.col_State_Main_M, R.color.col_State_Main_Low);
    getSupportActionBar().hide();
    btn_back = findViewById(R.id.btn_back);
    wv = findViewById(R.id.webView2);
    btn_title_forget = findViewById(R.id.btn_title_forget);
    btn_title_forget.setText(mContext.getString(R.string.forgot_password));
    btn_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Stores the flag before starting SignInActivity2 and finishing, so it is already saved
        // when the sign-in screen starts.
        SharedPreferencesUtils.putBoolean(ForgetActivity.this, "from_sign_out", true);
        Intent signInIntent = new Intent();
        signInIntent.setClass(ForgetActivity.this, SignInActivity2.class);
        startActivity(signInIntent);
        finish();
      }
    });

    WebSettings mWebSettings = wv.getSettings();
    mWebSettings.setJavaScriptEnabled(true);

    mWebSettings.setSupportZoom(false);
    mWebSettings.setUseWideViewPort(true);

    wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    WebSettings webSettings = wv.getSettings();
    webSettings.setAllowFileAccess(true);
    webSettings.setBuiltInZoomControls(true);
    // LOAD_NO_CACHE makes every visit fetch the page from the network instead of reusing a cached
    // copy.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    // setWebContentsDebuggingEnabled needs API 19 and setMixedContentMode needs API 21; these
    // version checks keep older devices from calling methods they lack.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      ProgressWebView.setWebContentsDebuggingEnabled(MyApplication.getInstance().IS_AUTOMATION);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    // Clears every WebView cookie before the first load, so the page does not start with a session
    // left by earlier pages in the app.
    CookieManager.getInstance().removeAllCookie();
    String password;
    if (AppConfig.IS_REMEMBER_PWD) {
      password = AESUtils.decrypt(AppConfig.APP_AES_KEY, AppConfig.PWD);
    } else {
      password = AppConfig.PWD;
    }
    String queryString = "login=" + AppConfig.USER_NAME + "&password=" + password; //拼接转换成byte
    srtbyte = null;

    try {
      srtbyte = queryString.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e1) {

      e1.printStackTrace();
    }

    // Maps the language to the number sent in the query: "fr" gives 2, "es" gives 5, and any other
    // value keeps 1. For example, "es" yields VALUE_URL + "/auth/forgot_password?language=5".
    int setting_forgetPass_url = 1;
    if (AppConfig.CURRENT_LANGUAGE.equals("fr")) {
      setting_forgetPass_url = 2;
    }
    if (AppConfig.CURRENT_LANGUAGE.equals("es")) {
      setting_forgetPass_url = 5;
    }
    String et_lmxEmail_str = AppConfig.VALUE_URL + "/auth/forgot_password" + "?language=" + setting_forgetPass_url;

    Log.e("setting_forgetPass_url", et_lmxEmail_str);
    wv.loadUrl(et_lmxEmail_str);

    wv.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("robin", "shouldOverrideUrlLoading: url==" + url);
        Log.w("-----", url);
        // Loads each requested URL in this same view and returns true, so links never leave the
        // app and wv.canGoBack sees the whole history.
        view.loadUrl(url);
        return true;
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Each new page makes the bar visible and resets it to 30 of 100; onPageFinished sets it
        // to 100.
        super.onPageStarted(view, url, favicon);

        login_url = url;
        if (wv.progressbar.getVisibility() == View.GONE)
          wv.progressbar.setVisibility(View.VISIBLE);
        wv.progressbar.setMax(100);
        wv.progressbar.setProgress(0);
        wv.progressbar.setProgress(30);


      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        wv.progressbar.setMax(100);
        wv.progressbar.setProgress(0);
        wv.progressbar.setProgress(100);

      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Picks the dialog by connectivity: a load-failed message when the network is up,
        // otherwise the no-connection title and text.
        if (Utils.isNetworkAvailable(mContext)) {
          CommonDialog.openSingleDialog(ForgetActivity.this, getResources().getString(R.string.err_load_failed), getResources().getString(R.string.err_msg_try_again_new));
        } else {
          CommonDialog.openSingleDialog(ForgetActivity.this, getResources().getString(R.string.err_refill_title), getResources().getString(R.string.err_refill_msg));
        }
      }


    });


  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back steps through the WebView history first and consumes the key. Only when there is no
    // history does it store from_sign_out and fall through to the default handling. Any other key
    // also stores the flag before being passed on.
    if (keyCode == KeyEvent.KEYCODE_BACK) {

      if (wv.canGoBack()) {
        wv.goBack();
        return true;
      }

    }
    SharedPreferencesUtils.putBoolean(this,"from_sign_out",true);
    return super.onKeyDown(keyCode, event);
  }
}
