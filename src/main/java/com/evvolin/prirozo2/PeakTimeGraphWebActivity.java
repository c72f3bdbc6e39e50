/*
 * Opens the dashboard's peak-time page in a WebView by first POSTing the user's id and token to
 * the server's mobile access endpoint, naming the page as the destination. The WebViewClient
 * records each started URL in login_url. When a navigation leaves a page ending in
 * auth/mobile_login for the host of AppConfig.WASHBOARD_URL, it POSTs the saved form bytes once
 * more and then clears them. The WebChromeClient drives the progress overlay and the title from
 * load progress, and a page whose URL ends in the back marker closes the activity. The back key
 * walks WebView history before the default handling.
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

public class PeakTimeGraphWebActivity extends BaseActivity{
    private WebView wv;
    /**
     * URL of the most recently started page, written in onPageStarted and read in
     * shouldOverrideUrlLoading. At that moment it is the page being left; it is emptied after the
     * repost.
     */
    private String login_url = "";
    private String targetUrl = "";

    /**
     * Number of loads that reached 100 percent. It starts at 0 and is held at 1 once the overlay
     * has been hidden.
     */
    private int webaccount=0;
    private RelativeLayout progress_bar;
    /**
     * UTF-8 form body sent to the access endpoint. It is kept so it can be reposted once after the
     * login redirect, then set to null.
     */
    byte[] srtbyte;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFrame(R.layout.activity_refill);
        mTitle.setText(getText(R.string.title_peak_time_graph));
        mNavigationView.getMenu().findItem(R.id.nav_peak_time_graph).setChecked(true);
        toolbar.setVisibility(View.GONE);

        wv = findViewById(R.id.webView1);
        progress_bar= findViewById(R.id.progress_bar);
        // The overlay shows from the start and only onProgressChanged hides it.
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
            // Remote debugging of page contents is turned on only when the application's
            // automation flag is set. The call needs API 19.
            WebView.setWebContentsDebuggingEnabled(MyApplication.getInstance().IS_AUTOMATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources. The setting
            // exists from API 21.
            wsl.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Clearing cookies means no earlier session carries into this load; the access POST below
        // sets up the session.
        CookieManager.getInstance().removeAllCookie();
        targetUrl = AppConfig.WASHBOARD_URL+"/tenant/peak_time";
        // The body is form-encoded by hand; the id and token are URL-escaped so characters such
        // as '&', '=' or '+' stay inside their fields.
        String postData = "user_id=" + Uri.encode(AppConfig.USER_ID) + "&token=" +
                Uri.encode(AppConfig.USER_TOKEN) +
                "&url="+targetUrl;

        toolbar.setVisibility(View.VISIBLE);
        mTitleImg.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);

        srtbyte = null;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run; if it did, srtbyte would stay null.
            srtbyte = postData.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The first request is a POST to the access endpoint, not a GET of the target page; the
        // server's responses lead on from there.
        wv.postUrl(AppConfig.WASHBOARD_URL + "/auth/mobile_access", srtbyte);
        Log.i("robin", "onCreate:refer url==" + AppConfig.WASHBOARD_URL + "/auth/mobile_access");
        Log.i("robin", "onCreate: targetUrl==" + targetUrl);
        wv.setWebViewClient(new WebViewClient() {
            // Returning true stops the WebView from loading the URL itself, so every navigation is
            // reissued here, either as a POST or as a plain load.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("robin", "shouldOverrideUrlLoading: url==" + url);
                // The page after the login redirect gets the credentials posted once more
                if (login_url.endsWith("auth/mobile_login") && isWashboardUrl(url)) {
                    // The host check in the condition keeps the id and token from being posted to
                    // any other host. Emptying login_url makes the next navigation a plain load.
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
                // Runs for every page start, so login_url always holds the latest page.
                login_url = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The server asks the app to close this screen by loading a URL that ends in this
                // fragment.
                if (url.endsWith("#back_to_Prirozo")) finish();
            }

            // The four-argument callback reports load failures. The dialog text depends on whether
            // the device has a network: a retry message if it does, a connectivity message if not.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (isNetworkAvailable()) {
                    CommonDialog.openSingleDialog(PeakTimeGraphWebActivity.this, getResources().getString(R.string.err_load_failed), getResources().getString(R.string.err_msg_try_again));
                }else {
                    CommonDialog.openSingleDialog(PeakTimeGraphWebActivity.this, getResources().getString(R.string.err_refill_title), getResources().getString(R.string.err_refill_msg));
                }
            }
        });

        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The counter hides the spinner only after the second page reaches 100, so the
                // access page finishing alone does not reveal a half-loaded redirect. After that
                // one full load hides it again.
                if(newProgress==100){

                    webaccount++;
                    setTitle(getString(R.string.load_completed));

                    // Trace: the access page hits 100, webaccount becomes 1 and the overlay stays.
                    // The target page hits 100, webaccount becomes 2, the overlay hides and the
                    // count is reset to 1. A later page shows the overlay below 100, reaches 2 on
                    // finishing and hides it again.
                    if(progress_bar.getVisibility() != View.GONE && webaccount>=2){
                        progress_bar.setVisibility(View.GONE);
                        webaccount = 1;
                    }

                }else{
                    // Any progress below 100 brings the overlay back and puts the loading text in
                    // the title.
                    if(progress_bar.getVisibility() != View.VISIBLE){
                        progress_bar.setVisibility(View.VISIBLE);
                    }
                    setTitle(getString(R.string.loading));
                }
            }
        });
    }

    /**
     * With WebView history, back goes to the previous page and the key is consumed. On a URL
     * ending in tenant/referral, finish is also requested before goBack. Without history, the
     * activity's default back handling runs.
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

    private static boolean isWashboardUrl(String url) {
        String host = Uri.parse(url).getHost();
        String washboardHost = Uri.parse(AppConfig.WASHBOARD_URL).getHost();
        return host != null && host.equalsIgnoreCase(washboardHost);
    }


    @Override
    protected void onResume() {
        super.onResume();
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
