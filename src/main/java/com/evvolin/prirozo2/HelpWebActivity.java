/*
 * Shows the app's help pages in an embedded browser whose address comes from the server. onCreate
 * sets up the shared frame and drawer state, configures the WebView, clears stored cookies and
 * asks WbApiModule for the help link. Only a 200 reply loads that link and installs the page and
 * progress clients; any other reply or a failed call just hides the spinner and leaves the page
 * blank. The page client keeps navigation inside the WebView and closes the screen when a page
 * signals it, and onKeyDown walks back through the WebView history before leaving.
 */
package com.evvolin.prirozo2;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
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
import android.widget.RelativeLayout;

import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.HelpLinkResponse;
import com.evvolin.prirozo2.utils.CommonDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpWebActivity extends BaseActivity {


    private WebView wv;
    /**
     * Help link from the server; it is also the fallback page for any link that is not http or
     * https.
     */
    private String targetUrl;
    private RelativeLayout progress_bar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.activity_refill);
        mTitle.setText(getText(R.string.navi_help));
        mNavigationView.getMenu().findItem(R.id.nav_help).setChecked(true);
        toolbar.setVisibility(View.VISIBLE);
        mTitleImg.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);

        wv = findViewById(R.id.webView1);
        progress_bar = findViewById(R.id.progress_bar);
        progress_bar.setVisibility(View.VISIBLE);
        wv.getSettings().setJavaScriptEnabled(true);        //支持js
        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings wb = wv.getSettings();
        wb.setAllowFileAccess(true);
        //是否支持手势缩放，用户可见
        wb.setBuiltInZoomControls(true);
        //不使用缓存
        wb.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Remote debugging of the page is turned on only when MyApplication.IS_AUTOMATION is set;
        // the call needs API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(MyApplication.IS_AUTOMATION);
        }
        // On API 21 and above, lets an https page load some http content instead of blocking all
        // of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wb.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // CookieManager is shared by every WebView in the app, so this clears cookies app-wide
        // before the help page loads.
        CookieManager.getInstance().removeAllCookie();  // 清除 Cookie
        WbApiModule.getHelpLink(new Callback<HelpLinkResponse>() {
            @Override
            public void onResponse(Call<HelpLinkResponse> call, Response<HelpLinkResponse> response) {
                Log.i("okhttp", "onResponse: 111");
                progress_bar.setVisibility(View.GONE);
                // Any other status leaves the WebView empty; the spinner was already hidden above.
                if (response.code() == 200) {
                    targetUrl = response.body().getLink_url();
                    wv.loadUrl(targetUrl);
                    wv.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Returning true means this method has done the loading itself, so a
                            // link such as tel: is replaced by a reload of targetUrl. If that
                            // throws, returning false hands the URL back to the WebView.
                            try {
                                if (url.startsWith("http:") || url.startsWith("https:")) {
                                    view.loadUrl(url);
                                } else {
                                    view.loadUrl(targetUrl);
                                }
                                return true;
                            } catch (Exception e) {
                                return false;
                            }
                        }

                        //开始载入页面时调用
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // A page that finishes at an address ending in the #back_to_Prirozo
                            // fragment closes this screen.
                            if (url.endsWith("#back_to_Prirozo")) {
                                finish();
                            }
                        }

                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            super.onReceivedError(view, errorCode, description, failingUrl);
                            // Picks the message by connectivity: with a network, the page itself
                            // failed to load; without one, the connection message is shown.
                            if (isNetworkAvailable()) {
                                CommonDialog.openSingleDialog(HelpWebActivity.this, getResources().getString(R.string.err_load_failed), getResources().getString(R.string.err_msg_try_again));
                            } else {
                                CommonDialog.openSingleDialog(HelpWebActivity.this, getResources().getString(R.string.err_refill_title), getResources().getString(R.string.err_refill_msg));
                            }
                        }
                    });
                    wv.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int progress) {
                            // The spinner is shown again for every later page load and hidden once
                            // it reaches 100 percent, and the title follows the same two states.
                            if (progress == 100) {
                                setTitle(getString(R.string.load_completed));
                                if (progress_bar.getVisibility() != View.GONE) progress_bar.setVisibility(View.GONE);
                            } else {
                                if (progress_bar.getVisibility() != View.VISIBLE) {
                                    progress_bar.setVisibility(View.VISIBLE);
                                }
                                setTitle(getString(R.string.loading));
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<HelpLinkResponse> call, Throwable t) {
                progress_bar.setVisibility(View.GONE);
                Log.i("okhttp", "onFailure: 222");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only steps through WebView history when there is a page to return to; otherwise the
        // key goes to the base activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {   //Webview判断是否再回退

            // From a page ending in tenant/referral the screen is finished, though goBack still
            // runs and the key is consumed.
            if (wv.getUrl() != null && wv.getUrl().endsWith("tenant/referral")) {
                finish();
            }
            wv.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks Help again on every return to the screen, not only at creation.
        mNavigationView.getMenu().findItem(R.id.nav_help).setChecked(true);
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
