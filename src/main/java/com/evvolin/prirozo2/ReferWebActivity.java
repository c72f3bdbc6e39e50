/*
 * Opens the dashboard's referral page in a WebView by first POSTing the user's id and token to the
 * server's mobile access endpoint, naming the page as the destination. The WebViewClient records
 * each started URL in login_url. When a navigation leaves a page ending in auth/mobile_login for
 * the host of AppConfig.WASHBOARD_URL, it POSTs the saved form bytes once more and then clears
 * them. The WebChromeClient drives the progress overlay and the title, and a URL ending in the
 * back marker closes the activity. Returning to the screen re-checks its drawer item.
 */
package com.evvolin.prirozo2;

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
import android.widget.RelativeLayout;

import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.utils.CommonDialog;

import java.io.UnsupportedEncodingException;

public class ReferWebActivity extends BaseActivity {
    private WebView wv;
    /**
     * URL of the most recently started page, written in onPageStarted. When
     * shouldOverrideUrlLoading runs it names the page being left; it is emptied after the repost.
     */
    private String login_url = "";
    private String targetUrl = "";

    /**
     * Count of loads that reached 100 percent. It starts at 0 and is held at 1 after the overlay
     * is first hidden.
     */
    private int webaccount=0;
    private RelativeLayout progress_bar;
    /**
     * UTF-8 form body kept for the one repost after the login redirect, then set to null.
     */
    byte[] srtbyte;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFrame(R.layout.activity_refill);
        mTitle.setText(getText(R.string.title_refer_friend));
        mNavigationView.getMenu().findItem(R.id.nav_refer).setChecked(true);
        toolbar.setVisibility(View.GONE);

        wv = findViewById(R.id.webView1);
        progress_bar= findViewById(R.id.progress_bar);
        // Visible from the start; only onProgressChanged hides it.
        progress_bar.setVisibility(View.VISIBLE);

        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上。
        WebSettings wsl = wv.getSettings();
        wsl.setAllowFileAccess(true);
        wsl.setBuiltInZoomControls(true);
        //不使用缓存
        wsl.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is enabled only when the application's automation
            // flag is set. The call needs API 19.
            WebView.setWebContentsDebuggingEnabled(MyApplication.getInstance().IS_AUTOMATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets a secure page load some insecure subresources; the setting exists from API 21.
            wsl.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // No cookie from an earlier visit carries over; the access POST sets up the session.
        CookieManager.getInstance().removeAllCookie();
        targetUrl = AppConfig.WASHBOARD_URL+"/tenant/referral";
        // The id and token are URL-escaped, so an id or token holding '&' or '=' keeps the fields sent.
        String postData = "user_id=" + Uri.encode(AppConfig.USER_ID) + "&token=" +
                Uri.encode(AppConfig.USER_TOKEN) +
                "&url="+targetUrl;

        toolbar.setVisibility(View.VISIBLE);
        mTitleImg.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);

        srtbyte = null;
        try {
            // Every Java platform must support UTF-8, so the catch is not expected to run; srtbyte
            // would stay null if it did.
            srtbyte = postData.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The page is reached through a POST to the access endpoint rather than loaded directly.
        wv.postUrl(AppConfig.WASHBOARD_URL + "/auth/mobile_access", srtbyte);
        Log.i("robin", "onCreate:refer url==" + AppConfig.WASHBOARD_URL + "/auth/mobile_access");
        Log.i("robin", "onCreate: targetUrl==" + targetUrl);
        wv.setWebViewClient(new WebViewClient() {
            // Returning true keeps the WebView from loading on its own, so each navigation is
            // reissued here as a POST or a plain load.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("robin", "shouldOverrideUrlLoading: url==" + url);
                // The page after the login redirect gets the credentials posted once more
                if (login_url.endsWith("auth/mobile_login") && isWashboardUrl(url)) {
                    // The host check limits the repost of the id and token to the dashboard's
                    // host. Clearing login_url makes the following navigations plain loads.
                    view.postUrl(url, srtbyte);
                    login_url = "";
                    srtbyte = null;
                } else {
                    view.loadUrl(url);
                }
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
                // A URL ending in this fragment is the server's signal to close the screen.
                if (url.endsWith("#back_to_Prirozo")) finish();
            }

            // The dialog text depends on whether a network is available: a retry message if it is,
            // a connectivity message if not.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (isNetworkAvailable()) {
                    CommonDialog.openSingleDialog(ReferWebActivity.this, getResources().getString(R.string.err_load_failed), getResources().getString(R.string.err_msg_try_again));
                }else {
                    CommonDialog.openSingleDialog(ReferWebActivity.this, getResources().getString(R.string.err_refill_title), getResources().getString(R.string.err_refill_msg));
                }
            }
        });

        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The spinner stays up until two pages have reached 100, covering the access page
                // and its redirect; after that one full load hides it again.
                if(newProgress==100){

                    webaccount++;
                    setTitle(getString(R.string.load_completed));

                    // Trace: the access page reaches 100 and webaccount is 1, so the overlay
                    // stays. The referral page reaches 100, making 2, so the overlay hides and the
                    // count drops to 1. Each later full load then hides it again.
                    if(progress_bar.getVisibility() != View.GONE && webaccount>=2){
                        progress_bar.setVisibility(View.GONE);
                        webaccount = 1;
                    }

                }else{
                    // Progress below 100 shows the overlay again and sets the loading title.
                    if(progress_bar.getVisibility() != View.VISIBLE){
                        progress_bar.setVisibility(View.VISIBLE);
                    }
                    setTitle(getString(R.string.loading));
                }
            }
        });
    }

    /**
     * With history, back goes to the previous page and the key is consumed. On the referral page
     * itself, finish is requested before goBack. Without history, the default handling runs.
     */
    public boolean onKeyDown(int keyCode,KeyEvent event){
        if(keyCode==KeyEvent.KEYCODE_BACK && wv.canGoBack()){
            if (wv.getUrl() != null && wv.getUrl().endsWith("tenant/referral")) {
                finish();
            }
            wv.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Case-insensitive host comparison. A URL with no host yields null and returns false.
     */
    private static boolean isWashboardUrl(String url) {
        String host = Uri.parse(url).getHost();
        String washboardHost = Uri.parse(AppConfig.WASHBOARD_URL).getHost();
        return host != null && host.equalsIgnoreCase(washboardHost);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Marks the referral entry again each time the screen returns to the foreground.
        mNavigationView.getMenu().findItem(R.id.nav_refer).setChecked(true);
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
