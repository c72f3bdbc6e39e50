/*
 * Runs a web sign-in flow in a WebView. It loads a fixed start URL, shows page progress in the
 * view's progress bar and reports load failures in dialogs. Page scripts reach the app through the
 * "cardSuccessful_JS" bridge. Its ssoSignIn call is honoured only while the last started page is
 * https on the start URL's host. It then stores the user id and email in AppConfig, returns result
 * 1002 carrying "atriumId" and finishes. The WebViewClient records each started page URL in
 * login_url, and the bridge reads it.
 */
package com.evvolin.prirozo2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.utils.AESUtils;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.ProgressWebView;
import com.evvolin.prirozo2.utils.StatusBarUtils;
import com.evvolin.prirozo2.utils.Utils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SigninWebActivity extends BaseRootActivity {

    /**
     * isSsoPage takes its allowed host from this URL, so changing it also changes which pages may
     * call the bridge.
     */
    private static final String SSO_START_URL = "https://sso-portal.example/start/";

    Dialog progressDialog;
    Context mContext;

    ImageView btn_back;

    /**
     * onPageStarted writes this on the UI thread and ssoSignIn reads it on the WebView's
     * JavaScript bridge thread, so volatile keeps the latest URL visible across the two.
     */
    private volatile String login_url = "";
    Activity mActivity;
    byte[] srtbyte;
    private ProgressWebView wv;
    final Handler myHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget);
        mContext = this;
        mActivity = this;

        StatusBarUtils.adapterStatusBar(this,R.color.col_State_Main_M,R.color.col_State_Main_Low);
        getSupportActionBar().hide();

        btn_back = findViewById(R.id.btn_back);
        wv = findViewById(R.id.webView2);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SignInActivity2 without finishing this activity. The hardware back key
                // instead walks the WebView history first.
                Intent intent = SignInActivity2.getCallingIntent(SigninWebActivity.this);
                startActivity(intent);
            }
        });




        WebSettings webSettings2 = wv.getSettings();
        webSettings2.setJavaScriptEnabled(true);//js
        webSettings2.setSupportZoom(false);//zoom
        webSettings2.setUseWideViewPort(true);//wide

        wv.setScrollBarStyle(0);
        WebSettings webSettings = wv.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setWebContentsDebuggingEnabled exists from API 19 and is switched by
        // MyApplication.IS_AUTOMATION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MyApplication.getInstance();
            ProgressWebView.setWebContentsDebuggingEnabled(MyApplication.IS_AUTOMATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode, available from API 21, lets some http subresources load inside
            // https pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Page scripts call window.cardSuccessful_JS.ssoSignIn(json) through this name.
        wv.addJavascriptInterface (new SingninInterface(this), "cardSuccessful_JS");

        // Cookies are cleared before the first load so no earlier web session carries into the
        // sign-in pages.
        CookieManager.getInstance().removeAllCookie();
        String pwd = AppConfig.PWD;
        // A remembered password is stored AES-encrypted and is decrypted with the app key.
        // Otherwise AppConfig.PWD is used as it is.
        if (AppConfig.IS_REMEMBER_PWD){
            pwd = AESUtils.decrypt(AppConfig.APP_AES_KEY,AppConfig.PWD);
        }
        String parames = "login="+AppConfig.USER_NAME+"&password="+pwd;
       
        srtbyte = null;
        try {
            srtbyte = parames.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String murl  = SSO_START_URL;
        Log.e("setting_forgetPass_url",murl);
        wv.loadUrl(murl);

        wv.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("sso_debug", "shouldOverrideUrlLoading: url=="+url);
                Log.w("-----",url);
                // Each navigation is loaded back into this same WebView and true is returned, so
                // links never leave the app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Redirects update this too. The bridge checks the URL of the most recently
                // started page, not the one that finished.
                login_url = url;
                if(wv.progressbar.getVisibility() == View.GONE)
                {
                    wv.progressbar.setVisibility(View.VISIBLE);
                }
                wv.progressbar.setMax(100);
                wv.progressbar.setProgress(0);
                // This client gets no incremental progress, so the bar restarts at 30 on each page
                // start and jumps to 100 in onPageFinished.
                wv.progressbar.setProgress(30);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("sso_debug", "onPageFinished: "+url );
                wv.progressbar.setMax(100);
                wv.progressbar.setProgress(0);
                wv.progressbar.setProgress(100);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // With a network present the generic load-failure message is shown. Without one
                // the refill title and message are shown.
                if(Utils.isNetworkAvailable(mContext)){
                    CommonDialog.openSingleDialog(SigninWebActivity.this,SigninWebActivity.this.getResources().getString(R.string.err_load_failed),SigninWebActivity.this.getResources().getString(R.string.err_msg_try_again_new));
                }else{

                    CommonDialog.openSingleDialog(SigninWebActivity.this,SigninWebActivity.this.getResources().getString(R.string.err_refill_title),SigninWebActivity.this.getResources().getString(R.string.err_refill_msg));
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK){
            // When the WebView has no history left, the default key handling runs.
            if (wv.canGoBack()) {
                wv.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isSsoPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        String startHost = Uri.parse(SSO_START_URL).getHost();
        return "https".equalsIgnoreCase(page.getScheme())
                && startHost != null
                && startHost.equalsIgnoreCase(page.getHost());
    }

    /**
     * ssoSignIn uses the outer activity directly; the activity passed in is only stored.
     */
    public class SingninInterface {
        private Activity activity;

        public SingninInterface(Activity activity

        ) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void ssoSignIn(String signin) {
            Log.e("sso_debug", "ssoSignIn: "+signin);
            // Null or empty payloads are ignored, as are calls made while the current page is not
            // https on the SSO host.
            if(signin!=null && signin.length()>0 && isSsoPage(login_url)){

                try {
                    // The payload must be JSON with "userid" and "email". getString throws
                    // JSONException when a key is missing. A userid assigned before a missing
                    // email stays set, and the activity does not finish.
                    JSONObject object = new JSONObject(signin);
                    AppConfig.ATRIUM_SIGN_IN_ID = object.getString("userid");
                    AppConfig.USER_ID = AppConfig.ATRIUM_SIGN_IN_ID;
                    AppConfig.USER_EMAIL = object.getString("email");

                    Intent mIntent = new Intent();

                    mIntent.setClass(SigninWebActivity.this,SignInActivity2.class);
                    mIntent.putExtra("atriumId",AppConfig.ATRIUM_SIGN_IN_ID);
                    // The caller receives result code 1002 with the user id under "atriumId". The
                    // activity then closes.
                    SigninWebActivity.this.setResult(1002,mIntent);
                    SigninWebActivity.this.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
