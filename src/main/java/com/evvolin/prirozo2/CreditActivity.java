/*
 * Shows the credit card editing page in a WebView. onCreate sets up the view, clears cookies and
 * posts the user id, token and a return path to the washboard mobile access endpoint. An anonymous
 * WebViewClient keeps http and https links in the view and drops other schemes. It also closes the
 * activity on the back marker and shows a dialog on load errors. An anonymous WebChromeClient
 * drives the progress bar and title from load progress, using webaccount to count completed loads.
 * onKeyDown maps the back key to the WebView's history.
 */
package com.evvolin.prirozo2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.utils.AESUtils;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;

import java.io.UnsupportedEncodingException;

public class CreditActivity extends BaseActivity {
  private WebView wv;
  Context mContext;
  Activity mActivity;
  private String login_url = "";
  /**
   * Counts loads that reached 100 percent; the chrome client reads it so the first completed load
   * leaves the progress bar showing.
   */
  private int webaccount = 0;
  LinearLayout btn_back;
  private RelativeLayout progress_bar;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initFrame(R.layout.activity_refund);
    mTitle.setText(getString(R.string.edit_credit_card));
    mContext = this;
    mActivity = this;
    wv = findViewById(R.id.webView2);
    progress_bar = findViewById(R.id.progress_bar);
    progress_bar.setVisibility(View.VISIBLE);

    WebSettings webSettings = wv.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setSupportZoom(false);
    webSettings.setUseWideViewPort(true);
    wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


    WebSettings settings = wv.getSettings();
    settings.setAllowFileAccess(false);
    settings.setBuiltInZoomControls(true);
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // Remote debugging of web content is on only when MyApplication.IS_AUTOMATION is true.
      WebView.setWebContentsDebuggingEnabled(MyApplication.IS_AUTOMATION);
    }
    if (Build.VERSION.SDK_INT >= 21) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    // Removing every cookie before the post means no earlier web session carries into this page;
    // the page session starts from the user id and token posted below.
    CookieManager.getInstance().removeAllCookie();
    String password;
    if (AppConfig.IS_REMEMBER_PWD == true) {
      password = AESUtils.decrypt(AppConfig.APP_AES_KEY, AppConfig.PWD);
    } else {
      password = AppConfig.PWD;
    }
    String postData = "login=" + AppConfig.USER_NAME + "&password=" + password;
    String str = postData;
    srtbyte = null;
    try {
      srtbyte = str.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    String type;
    // The return path is /bind for coinamatic builds and /usbind otherwise; onKeyDown checks only
    // for the /usbind ending.
    if (AppDict.isCoinamatic()) {
      type = "/bind";
    } else {
      type = "/usbind";
    }
    // Uri.encode percent-encodes the user id and token, so an & or = inside them cannot split the
    // form fields.
    postData = "user_id=" + Uri.encode(AppConfig.USER_ID) + "&token=" + Uri.encode(AppConfig.USER_TOKEN) + "&url=" + AppConfig.WASHBOARD_URL + type;
    wv.postUrl(AppConfig.WASHBOARD_URL + "/auth/mobile_access", postData.getBytes());
    Log.e("tag", AppConfig.WASHBOARD_URL + "/auth/mobile_access");

    Log.i("robin", "onCreate:refund url==" + AppConfig.WASHBOARD_URL + "/auth/mobile_access");
    // The token is left out of the log
    Log.i("robin", "onCreate: postData==" + "user_id=" + AppConfig.USER_ID + "&url=" + AppConfig.WASHBOARD_URL + type);
    wv.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("robin", "shouldOverrideUrlLoading: url==" + url);
        Log.w("-----", url);
        // Every URL returns true, so the WebView never navigates on its own: non-web schemes such
        // as mailto: are dropped, and web URLs are loaded again through loadUrl.
        if (!isWebUrl(url)) {
          return true;
        }
        view.loadUrl(url);
        Log.w("------", "wv.getUrl()=" + wv.getUrl());
        return true;
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // login_url holds the URL of the page that most recently started loading.
        login_url = url;
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The web page finishes the activity by sending the user to a URL ending in
        // "#back_to_Prirozo".
        if (url.endsWith("#back_to_Prirozo")) {
          finish();
        }
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The dialog text depends on connectivity: a load-failed message when a network is
        // available, the refill error message when offline.
        if (Utils.isNetworkAvailable(mContext)) {
          CommonDialog.openSingleDialog(CreditActivity.this, getResources().getString(R.string.err_load_failed),
              getResources().getString(R.string.err_msg_try_again_new));
        } else {
          CommonDialog.openSingleDialog(CreditActivity.this, getResources().getString(R.string.err_refill_title),
              getResources().getString(R.string.err_refill_msg));
        }
      }
    });
    wv.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
          // The progress bar is hidden only after the second completed load
          webaccount++;
          setTitle(getString(R.string.load_completed));

          // Once the bar has been hidden, each later full load hides it again.
          if (progress_bar.getVisibility() != View.GONE && webaccount >= 2) {
            progress_bar.setVisibility(View.GONE);
            // Resetting to 1 rather than 0 lets one more full load reach 2. For example, loads one
            // and two give counts 1 and 2, the bar hides and the count drops to 1; load three
            // raises it to 2, so the bar hides after that load too.
            webaccount = 1;
          }
        } else {
          if (progress_bar.getVisibility() != View.VISIBLE) {
            progress_bar.setVisibility(View.VISIBLE);
          }
          setTitle(getString(R.string.loading));
        }
      }
    });
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    Log.w("------", "wv.getUrl()=" + wv.getUrl());
    // With history available, a current URL ending in /usbind finishes the activity, and goBack
    // still runs. Without history, the key goes to the base class.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
      if (wv.getUrl() != null) {
        if (wv.getUrl().endsWith("/usbind")) {
          CreditActivity.this.finish();
        }
      }
      wv.goBack();
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onResume() {
    super.onResume();
    mNavigationView.getMenu().findItem(R.id.nav_credit_card).setChecked(true);
  }

  byte[] srtbyte;

  private static boolean isWebUrl(String url) {
    if (url == null) {
      return false;
    }
    String lower = url.trim().toLowerCase(java.util.Locale.ROOT);
    return lower.startsWith("https://") || lower.startsWith("http://");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }
}
