/*
 * Shows the account refill page in a WebView. Before that it signs the user in through one of
 * three requests, chosen by portal version and API status. onCreate configures the WebView, clears
 * cookies, builds the form-encoded credentials into srtbyte, starts the first load and then
 * installs the two clients. The WebViewClient records each started URL in login_url, so that right
 * after the mobile login page it can post srtbyte once more to the next portal-host URL. The
 * chrome client counts completed loads in webaccount to decide when to hide the loading panel.
 * Back navigation on the refill page, or a page URL ending in the return fragment, closes the
 * activity.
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
import com.evvolin.prirozo2.utils.AESUtils;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.MyJavascriptInterface;
import com.evvolin.prirozo2.utils.Utils;

import java.io.UnsupportedEncodingException;

public class RefillActivity extends BaseActivity {


    private WebView wv;
    /**
     * Last URL reported by onPageStarted. It is empty until the first page starts and is emptied
     * again after the one-time credential post, so that post cannot repeat.
     */
    private String login_url="";
    private RelativeLayout progress_bar;
    /**
     * Count of loads that reached 100 percent progress. It starts at 0, or at 1 for the direct
     * refill page, and is reset to 1 whenever the panel is hidden.
     */
    private  int webaccount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFrame(R.layout.activity_refill);

        toolbar.setVisibility(View.GONE);

        wv = findViewById(R.id.webView1);
        progress_bar = findViewById(R.id.progress_bar);
        progress_bar.setVisibility(View.VISIBLE);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);



        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is on only when the application's automation flag
            // is set. The API check is there because this call exists from KitKat on.
            WebView.setWebContentsDebuggingEnabled(MyApplication.getInstance().IS_AUTOMATION);
        }

        WebSettings settings = wv.getSettings();

        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page still load some plain-http subresources. The
            // setting exists from Lollipop on.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Page scripts can reach MyJavascriptInterface under the name cardSuccessful_JS. It is
        // added before the first load so that load already sees it.
        wv.addJavascriptInterface(new MyJavascriptInterface(this), "cardSuccessful_JS");

        // Clears all cookies so the web session starts from the credentials or token sent below
        // rather than from an earlier session.
        CookieManager.getInstance().removeAllCookie();

        String PWD = "";

        // With a remembered password, AppConfig.PWD holds it encrypted with the app AES key and
        // must be decrypted; otherwise it is used as stored.
        if(AppConfig.IS_REMEMBER_PWD){
            PWD =  AESUtils.decrypt(AppConfig.APP_AES_KEY, AppConfig.PWD);
        }else{
            PWD = AppConfig.PWD;
        }
        // Both values are URI-encoded so an & or = inside them cannot split the form fields; for
        // example, the password a&b is sent as a%26b.
        String postData = "login=" + Uri.encode(AppConfig.USER_NAME) + "&password=" + Uri.encode(PWD);

        toolbar.setVisibility(View.VISIBLE);

        mTitleImg.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(getString(R.string.refill_my_account));

        // Kept in a field because the WebViewClient may post the same bytes a second time.
        srtbyte = null;
        try {
            srtbyte =postData.getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Below 2100, by the number Utils.getNumberFromString takes from the portal version, the
        // portal's own login is used. Newer portals go through mobile_access with user id and
        // token, and the refill page is passed as the url parameter.
        if (2100 > Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)) {
            // With API status V0 the refill page is opened with a plain GET. webaccount starts at
            // 1, so the page's first completed load hides the panel.
            if ("V0".equals(AppConfig.API_STATUS)) {
                String url = AppConfig.VALUE_URL + "/tenant/refill_account";
                webaccount = 1;
                wv.loadUrl(url);
            } else {
                String url = AppConfig.VALUE_URL + "/auth/mobile_login";
                // Posts the credentials to mobile_login; the next navigation away from that page
                // is caught in shouldOverrideUrlLoading.
                wv.postUrl(url, srtbyte);
            }
        } else {
            postData = "user_id=" + Uri.encode(AppConfig.USER_ID) + "&token=" + Uri.encode(AppConfig.USER_TOKEN) + "&url=" + AppConfig.VALUE_URL + "/tenant/refill_account";
            String url = AppConfig.WASHBOARD_URL + "/auth/mobile_access";
            wv.postUrl(url, postData.getBytes());
        }
        wv.setWebViewClient(new WebViewClient() {

            // Every navigation is loaded in this WebView, and returning true marks it as handled.
            // Because login_url holds the last started page, the re-post applies only to the
            // navigation leaving mobile_login. Clearing login_url and srtbyte makes it happen
            // once.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The page after the login form gets the credentials posted once, if it is on the portal host
                if(login_url.endsWith("auth/mobile_login") && isPortalHost(url))
                {
                    view.postUrl(url, srtbyte);
                    login_url = "";
                    srtbyte = null;
                }else{
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Tells shouldOverrideUrlLoading which page the next navigation is leaving.
                login_url = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("ceshi", "onPageFinished: " + url );
                // A URL ending in this fragment is the page's signal to leave, so the activity is
                // finished.
                if(url.endsWith("#back_to_Prirozo")){
                    finish();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // With a connection the failure is shown as a load error; without one the
                // refill-specific error is shown.
                if (isNetworkAvailable()) {
                    CommonDialog.openSingleDialog(RefillActivity.this, getResources().getString(R.string.err_load_failed), getResources().getString(R.string.err_msg_try_again));
                } else {
                    CommonDialog.openSingleDialog(RefillActivity.this, getResources().getString(R.string.err_refill_title), getResources().getString(R.string.err_refill_msg));
                }
            }
        });

        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // On the two posted paths the first completion only raises webaccount from 0 to 1,
                // so the panel stays up. The second raises it to 2, hides the panel and resets the
                // count to 1, so from then on every completion can hide it again.
                if(newProgress==100){
                    webaccount++;
                    setTitle(getString(R.string.load_completed));
                    if(progress_bar.getVisibility()!=View.GONE&&webaccount>=2){
                        progress_bar.setVisibility(View.GONE);
                        webaccount =1;
                    }
                }else{
                    // Any progress below 100 brings the panel back and switches the title to
                    // loading.
                    if(progress_bar.getVisibility()!=View.VISIBLE){
                        progress_bar.setVisibility(View.VISIBLE);
                    }
                    setTitle(getString(R.string.loading));
                }
            }
        });
    }

    /**
     * UTF-8 form bytes with login and password, set in onCreate and set to null after the one
     * re-post.
     */
    byte[] srtbyte;

    /**
     * True only when both URLs parse to a host and the two hosts match, ignoring case. A null
     * VALUE_URL becomes the text "null", which parses with no host, so the result is then false.
     */
    private static boolean isPortalHost(String url) {
        String host = Uri.parse(url).getHost();
        String portalHost = Uri.parse(String.valueOf(AppConfig.VALUE_URL)).getHost();
        return host != null && portalHost != null && host.equalsIgnoreCase(portalHost);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the WebView history. On the refill page itself the activity is also
        // finished. With no history left, default key handling applies.
        if(keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()){
            if(wv.getUrl() != null && wv.getUrl().endsWith("tenant/refill_account")) {
                finish();
            }
            wv.goBack();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
