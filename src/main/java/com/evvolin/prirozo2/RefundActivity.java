/*
 * Shows the refund request page in a WebView, reached by posting user id, token and the refund
 * page URL to the washboard mobile_access endpoint. onCreate sets the title, shows a back icon
 * when started with the "service" extra, configures the WebView, clears cookies, posts that
 * request and then installs the clients. The WebViewClient loads every navigation in place. On a
 * URL ending in the return fragment it starts MainActivity and finishes. The chrome client counts
 * completed loads in webaccount to hide the loading panel, and onResume re-checks the refund item
 * in the drawer menu.
 */
package com.evvolin.prirozo2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;

import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.utils.AESUtils;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;

import java.io.UnsupportedEncodingException;

public class RefundActivity extends BaseActivity {
    /**
     * Both mActivity and mContext are set to this activity in onCreate.
     */
    Activity mActivity;
    Context mContext;
    private WebView wv;
    private RelativeLayout progress_bar;
    private String login_url = "";
    /**
     * Starts at 0, so the first completed load only reaches 1 and the panel stays up until a
     * second completion.
     */
    private int webaccount = 0;
    /**
     * True when the starting intent carries the "service" extra. In that case a back icon that
     * finishes the screen replaces the menu button.
     */
    private boolean isService = false;

    LinearLayout btn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.activity_refund);

        mNavigationView.getMenu().findItem(R.id.nav_refund).setChecked(true);
        mTitle.setText(getString(R.string.navi_refund));
        mContext = this;
        mActivity = this;

        wv = findViewById(R.id.webView2);

        // Defaults to false when the extra is absent.
        isService = getIntent().getBooleanExtra("service", false);
        progress_bar = findViewById(R.id.progress_bar);
        progress_bar.setVisibility(View.VISIBLE);

        if (isService) {
            actionbar_back_icon.setVisibility(View.VISIBLE);
            mMenuBtn.setVisibility(View.GONE);
            // In service mode, tapping the back icon just closes this screen.
            actionbar_back_icon.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    finish();
                }
            });
        }

        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        settings = wv.getSettings();

        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content follows the application's automation flag. The call
            // exists from KitKat on.
            WebView.setWebContentsDebuggingEnabled(MyApplication.getInstance().IS_AUTOMATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets a secure page load some plain-http subresources; the setting exists from
            // Lollipop on.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Clears all cookies so the portal session comes from the token posted below.
        CookieManager.getInstance().removeAllCookie();

        String PWD = "";

        // A remembered password is stored AES-encrypted and is decrypted with the app key before
        // use.
        if (AppConfig.IS_REMEMBER_PWD) {
            PWD = AESUtils.decrypt(AppConfig.APP_AES_KEY, AppConfig.PWD);
        } else {
            PWD = AppConfig.PWD;
        }
        String postData = "login=" + AppConfig.USER_NAME + "&password=" + PWD;
        srtbyte = null;
        try {
            srtbyte = postData.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only user id and token are URI-encoded. The url parameter names the refund page that
        // mobile_access receives.
        postData = "user_id=" + Uri.encode(AppConfig.USER_ID) + "&token=" + Uri.encode(AppConfig.USER_TOKEN) + "&url=" + AppConfig.VALUE_URL + "/tenant/request_refund";
        String url = AppConfig.WASHBOARD_URL + "/auth/mobile_access";
        // getBytes() without an argument uses the platform's default charset.
        wv.postUrl(url, postData.getBytes());
        Log.i("RefundWeb", "onCreate:refund url==" + url);
        wv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull String url) {
                Log.i("RefundWeb", "shouldOverrideUrlLoading: url==" + url);
                Log.w("-----", url);
                // Every navigation stays in this WebView; returning true marks it as handled here.
                view.loadUrl(url);
                Log.w("------", "wv.getUrl()=" + wv.getUrl());
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                login_url = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("RefundWeb", "onPageFinished: url==" + url);
                // On the return fragment, MainActivity is started and this screen finished, so it
                // leaves the back stack.
                if (url.endsWith("#back_to_Prirozo")) {
                    Intent mIntent = new Intent(RefundActivity.this, MainActivity.class);
                    mActivity.startActivity(mIntent);
                    finish();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The message depends on whether a network is available: a load error when
                // connected, the refill error when offline.
                if (Utils.isNetworkAvailable(mContext)) {
                    CommonDialog.openSingleDialog(RefundActivity.this, getResources().getString(R.string.err_load_failed), getResources().getString(R.string.err_msg_try_again_new));
                } else {
                    CommonDialog.openSingleDialog(RefundActivity.this, getResources().getString(R.string.err_refill_title), getResources().getString(R.string.err_refill_msg));
                }
            }
        });
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // First completion moves webaccount from 0 to 1 and keeps the panel. The second
                // moves it to 2, hides the panel and resets it to 1, so later completions hide it
                // again.
                if (newProgress == 100) {
                    webaccount++;
                    setTitle(getString(R.string.load_completed));
                    if (progress_bar.getVisibility() != View.GONE && webaccount >= 2) {
                        progress_bar.setVisibility(View.GONE);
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

    byte[] srtbyte;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.w("------", "wv.getUrl()=" + wv.getUrl());
        // Back walks the WebView history. On the refund page the activity is finished as well.
        // With no history, default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
            if (wv.getUrl() != null && wv.getUrl().endsWith("/tenant/request_refund")) {
                finish();
            }
            wv.goBack();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks refund in the drawer menu again each time this screen comes back to the
        // foreground.
        mNavigationView.getMenu().findItem(R.id.nav_refund).setChecked(true);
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
