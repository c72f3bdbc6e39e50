/*
 * Opens the user's profile on the washboard site inside a WebView. After configuring storage, file
 * access and cookies, it clears all cookies and POSTs a form body with user id, token and target
 * URL to the mobile access endpoint. The WebViewClient keeps every navigation inside the WebView,
 * re-posts that body once after a mobile login page, saves the site cookie at the card-binding
 * page and restores it at SSO and SAML pages. A URL ending in "#back_to_Prirozo" closes the
 * screen. The WebChromeClient drives the title and progress bar through a completion counter.
 */
package com.evvolin.prirozo2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.MyJavascriptInterface;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

public class MyAccountWebActivity extends BaseActivity {
    private WebView wv;

    /**
     * URL of the page that last started loading; shouldOverrideUrlLoading reads it to detect the
     * mobile login page.
     */
    private String login_url = "";
    private RelativeLayout progress_bar;
    /**
     * Counts loads that reached 100 percent; the progress bar is hidden from the second completion
     * onward.
     */
    private int webaccount = 0;
    private String targetUrl = "";
    /**
     * UTF-8 form body posted at startup. It is set to null after its single re-post.
     */
    byte[] srtbyte;

    /**
     * True only while syncCookie runs inside the page callbacks.
     */
    private boolean third = false;
    /**
     * Cookie string captured for the washboard site at the card-binding page and restored at SSO
     * and SAML pages.
     */
    private String prirozoCookie = "";

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings({"unused", "deprecation"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.activity_refill);

        mTitle.setText(getText(R.string.navi_myaccount));
        mNavigationView.getMenu().findItem(R.id.nav_my_account).setChecked(true);
        toolbar.setVisibility(View.GONE);

        wv = findViewById(R.id.webView1);
        progress_bar = findViewById(R.id.progress_bar);
        progress_bar.setVisibility(View.VISIBLE);
        // Javascript is necessary
        wv.getSettings().setJavaScriptEnabled(true);
        // Scroll bars drawn over the content
        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings webSettings = wv.getSettings();
        webSettings.setAllowFileAccess(true);
        // 支持缩放
        webSettings.setBuiltInZoomControls(true);

//禁用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote WebView debugging follows the application's IS_AUTOMATION flag.
            WebView.setWebContentsDebuggingEnabled(MyApplication.getInstance().IS_AUTOMATION);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        // Page scripts see MyJavascriptInterface as the global object cardSuccessful_JS.
        wv.addJavascriptInterface(new MyJavascriptInterface(this), "cardSuccessful_JS");

        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setDomStorageEnabled(true);
        //开启数据库存储API
        webSettings.setDatabaseEnabled(true);
        // Cache mode is set three times; LOAD_DEFAULT, set last, is the one in effect.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);


        webSettings.setAllowFileAccess(true); // Allows file system access.
        webSettings.setAllowFileAccessFromFileURLs(false);  // file URLs may not use Javascript to read from other file:// URLs.
        webSettings.setAllowUniversalAccessFromFileURLs(false);  // No cross-origin access from file URLs


        final CookieManager cookieManager = CookieManager.getInstance();
        // All stored cookies are wiped before the first request, so the session starts only from
        // cookies this load receives.
        CookieManager.getInstance().removeAllCookie();
        cookieManager.setAcceptCookie(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are allowed for this WebView, which the SSO and SAML steps below
            // rely on.
            CookieManager.getInstance().setAcceptThirdPartyCookies(wv, true);
        }

        // Sets the same flag again, through reflection on API 16 and above; any failure is
        // ignored.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Method m = webSettings.getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (m != null) {
                    m.invoke(webSettings, false);
                }
            } else webSettings.setAllowUniversalAccessFromFileURLs(false);
        } catch (Exception e) {
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            // Flushing writes the cleared cookie state to storage before the page request goes
            // out.
            cookieManager.flush();
        }


        targetUrl = AppConfig.WASHBOARD_URL + "/tenant/profile";
        // Example: user id 42 and token "t+1" give user_id=42&token=t%2B1&url= followed by the
        // target URL. The target URL itself is appended without encoding.
        String str = "user_id=" + Uri.encode(AppConfig.USER_ID) + "&token=" + Uri.encode(AppConfig.USER_TOKEN) + "&url=" + targetUrl;
        toolbar.setVisibility(View.VISIBLE);
        mTitleImg.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);
        srtbyte = null;
        try {
            srtbyte = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        wv.postUrl(AppConfig.WASHBOARD_URL + "/auth/mobile_access", srtbyte);
        Log.i("MyAccountWeb", "onCreate:refer url==" + AppConfig.WASHBOARD_URL + "/auth/mobile_access");
        Log.i("MyAccountWeb", "onCreate: postData for user_id==" + AppConfig.USER_ID);


        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("MyAccountWeb", "shouldOverrideUrlLoading: url==" + url);
                // Right after the mobile login page, a navigation to the washboard host is
                // re-posted with the stored body. Clearing login_url and the body keeps this from
                // repeating for the same login.
                if (login_url.endsWith("auth/mobile_login") && isWashboardUrl(url)) {
                    Log.i("MyAccountWeb", "2shouldOverrideUrlLoading:" + url);
                    view.postUrl(url, srtbyte);
                    login_url = "";
                    srtbyte = null;
                } else {
                    // Remember the cookie of the wash board site

                    if (url.endsWith("bind_touchnet_card") && !third) {
                        prirozoCookie = cookieManager.getCookie(url);
                        Log.e("MyAccountWeb", "保存cookie");
                    }


                    // Before an SSO URL loads, the saved cookie is written back into the washboard
                    // domain.
                    if (url.endsWith("sso")) {
                        third = true;
                        Log.e("MyAccountWeb", "配置cookie");
                        syncCookie(mContext, AppConfig.WASHBOARD_URL, prirozoCookie);
                        third = false;
                    }
                    Log.e("MyAccountWeb", "1shouldOverrideUrlLoading: " + url);
                    view.loadUrl(url);
                }
                // Returning true after loading the URL here stops the WebView from loading it a
                // second time.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("MyAccountWeb", "onPageStarted: url==" + url);
                login_url = url;
                // SAML pages get the same cookie restore as SSO URLs, here at page start.
                if (url.contains("saml/default/Prirozo/")) {
                    third = true;
                    Log.e("MyAccountWeb", "1配置cookie");
                    syncCookie(mContext, AppConfig.WASHBOARD_URL, prirozoCookie);
                    third = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("MyAccountWeb", "onPageFinished: url==" + url);

                // The page signals completion with this fragment, which closes the screen.
                if (url.endsWith("#back_to_Prirozo")) {
                    finish();
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The dialog depends on connectivity: a load failure while online, a refill error
                // while offline.
                if (isNetworkAvailable()) {
                    CommonDialog.openSingleDialog(MyAccountWebActivity.this, getResources().getString(R.string.err_load_failed),
                            getResources().getString(R.string.err_msg_try_again));
                } else {
                    CommonDialog.openSingleDialog(MyAccountWebActivity.this, getResources().getString(R.string.err_refill_title),
                            getResources().getString(R.string.err_refill_msg));
                }
            }
        });
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: the first completion sets the count to 1 and the bar stays. The second
                // sets it to 2, hides the bar and resets the count to 1, so every later completion
                // hides the bar again.
                if (newProgress == 100) {
                    webaccount++;
                    setTitle(getString(R.string.load_completed));
                    if (progress_bar.getVisibility() == View.GONE || webaccount < 2) {
                        return;
                    } else {

                        progress_bar.setVisibility(View.GONE);
                        webaccount = 1;
                    }

                } else {
                    setTitle(getString(R.string.loading));
                    // Show Loading View or Progress Bar.
                    if (progress_bar.getVisibility() != View.VISIBLE) {
                        progress_bar.setVisibility(View.VISIBLE);
                    }
                }
            }

        });

    }

    //覆写返回事件，按返回键时触发
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while history exists and is consumed; on the referral
        // page it also finishes. With no history, the default back handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
            if (wv.getUrl() != null && wv.getUrl().endsWith("tenant/referral")) {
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
        mNavigationView.getMenu().findItem(R.id.nav_my_account).setChecked(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * On Lollipop and above, the saved cookies are applied only in the callback after session
     * cookies are removed. That can be after this method returns and after the next load has
     * begun. Older versions remove and set synchronously.
     */
    public static void syncCookie(Context context, final String url, final String cookies) {
        /**
         * 同步Cookie
         */
        CookieSyncManager.createInstance(context);
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    setCookies(cookieManager, url, cookies);
                    cookieManager.flush();
                }
            });
        } else {
            cookieManager.removeSessionCookie();
            setCookies(cookieManager, url, cookies);
        }
        CookieSyncManager.getInstance().sync();
    }

    private static void setCookies(CookieManager cookieManager, String url, String cookies) {
        // A null string sets nothing. Otherwise "a=1; b=2" is split on ';', trimmed, and set as
        // "a=1" and "b=2", with blank pieces skipped.
        if (cookies == null) {
            return;
        }
        for (String cookie : cookies.split(";")) {
            if (cookie.trim().length() > 0) {
                cookieManager.setCookie(url, cookie.trim());
            }
        }
    }

    private static boolean isWashboardUrl(String url) {
        // Hosts are compared case-insensitively. A URL with no host, such as about:blank, never
        // matches.
        String host = Uri.parse(url).getHost();
        String washboardHost = Uri.parse(AppConfig.WASHBOARD_URL).getHost();
        return host != null && host.equalsIgnoreCase(washboardHost);
    }

}
