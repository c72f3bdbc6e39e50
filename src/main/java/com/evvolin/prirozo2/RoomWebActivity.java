/*
 * Shows a room's laundry status as a web page inside a WebView instead of native grids. For ALS
 * accounts, setAlsUrl loads a page on a fixed external host built from specially prefixed room
 * names. Otherwise, and as the ALS fallback, the user id and token are POSTed to the washboard
 * mobile_access endpoint together with an admin or tenant laundry URL. The WebViewClient re-posts
 * those stored credentials once, when the site's mobile_login page redirects to a washboard URL. A
 * WebChromeClient counts finished loads to decide when to hide the loading overlay.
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
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.responseModels.LocationResponse;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.CommonDialog;

import java.io.UnsupportedEncodingException;

public class RoomWebActivity extends BaseActivity {

    private WebView wv;

    /**
     * URL of the page that last started loading, set in onPageStarted. shouldOverrideUrlLoading
     * checks it to detect a navigation away from the mobile_login page.
     */
    private String login_url ="";
    /**
     * UTF-8 POST body holding the user id, token and target URL. It is kept until it has been
     * re-posted once after mobile_login, then cleared.
     */
    byte[] srtbyte;
    /**
     * Empty until a URL is chosen. setAlsUrl reads it as "nothing loaded yet" to decide whether to
     * fall back to the washboard login.
     */
    private String targetUrl = "";
    private RelativeLayout progress_bar;
    /**
     * Counts loads that reach 100 percent. The overlay hides only once this is at least 2, so the
     * first completed load, usually the login step, keeps it showing.
     */
    private int webaccount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFrame(R.layout.activity_refill);

        mTitle.setText(getText(R.string.title_room_status));
        // The toolbar starts hidden, and setUrl and setAlsUrl make it visible again with the text
        // title instead of the title image.
        toolbar.setVisibility(View.GONE);

        wv = findViewById(R.id.webView1);
        progress_bar = findViewById(R.id.progress_bar);
        progress_bar.setVisibility(View.VISIBLE);

        mNavigationView.getMenu().findItem(R.id.nav_roomstatus).setChecked(true);

        // bottom navigation menu
        bottom_home_tv.setTextColor(getResources().getColor(R.color.col03));
        bottom_room_status_tv.setTextColor(getResources().getColor(R.color.color_bottom_button));
        bottom_request_service_tv.setTextColor(getResources().getColor(R.color.col03));

        bottom_home_img.setImageResource(R.drawable.bottom_home_off);
        bottom_room_status_img.setImageResource(R.drawable.bottom_roomstatus_on);
        bottom_room_status_img.setColorFilter(getResources().getColor(R.color.color_bottom_button));
        bottom_request_service_img.setImageResource(R.drawable.bottom_request_off);

        wv.getSettings().setJavaScriptEnabled(true);



        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // On KitKat and later this first call is overridden a few lines below, so
        // MyApplication.IS_AUTOMATION decides whether content debugging is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebSettings settings = wv.getSettings();
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MyApplication.getInstance();
            WebView.setWebContentsDebuggingEnabled(MyApplication.IS_AUTOMATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // The WebView starts with no cookies from earlier sessions, so the site sees only the
        // credentials sent in the POST body.
        cookieManager.removeAllCookie(); // removes all cookies

        Log.e("casey",ConfigManager.getUserLevel());

        // ALS accounts also get a wide viewport scaled to fit the screen before the external page
        // loads.
        if(AppDict.isALS()) {
            wv.getSettings().setJavaScriptEnabled(true);
            wv.getSettings().setUseWideViewPort(true);
            wv.getSettings().setLoadWithOverviewMode(true);
            setAlsUrl();
        }else {
            setUrl();
        }



        wv.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("jordan", "shouldOverrideUrlLoading: url=="+url);
                // When the previous page was mobile_login and the new URL has the washboard
                // scheme, host and port, the credentials are posted to it once and then cleared. A
                // second redirect, or a different host, falls through to a plain GET.
                if(login_url.endsWith("auth/mobile_login") && isWashboardUrl(url)){
                    view.postUrl(url,srtbyte);
                    login_url = "";
                    srtbyte = null;

                }else {
                    view.loadUrl(url);
                }
                // Returning true means the WebView never loads the URL itself; every navigation
                // goes through postUrl or loadUrl above.
                return true;
            }
            //시작
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                login_url = url;
            }
            //종료
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The site can close this screen by navigating to a URL ending in that fragment
                // marker.
                if (url.endsWith("#back_to_Prirozo")) {
                    finish();
                }
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Shows a load-failed dialog when a network is available and a different message
                // when there is none.
                if(isNetworkAvailable()) {
                    CommonDialog.openSingleDialog(RoomWebActivity.this, getResources().getString(R.string.err_load_failed), getResources().getString(R.string.err_msg_try_again));
                }else{
                    CommonDialog.openSingleDialog(RoomWebActivity.this, getResources().getString(R.string.err_refill_title), getResources().getString(R.string.err_refill_msg));
                }
            }
        });


        wv.setWebChromeClient(new WebChromeClient(){
            public void onProgressChanged(WebView view, int progress){
                // Example: the login POST finishes, so webaccount becomes 1 and the overlay stays.
                // The laundry page finishes, so webaccount becomes 2, the overlay hides and the
                // count drops back to 1, and each later completion hides it again.
                if(progress == 100){
                    // the loader is first hidden only after the second completed load
                    webaccount++;
                    setTitle(getString(R.string.load_completed));
                    if(progress_bar.getVisibility() != View.GONE) {
                        if(webaccount >= 2) {
                            progress_bar.setVisibility(View.GONE);
                            webaccount = 1;
                        }
                    }

                }else{
                    if(progress_bar.getVisibility() != View.VISIBLE){
                        progress_bar.setVisibility(View.VISIBLE);
                    }
                    setTitle(getString(R.string.loading));
                }
            }
        });

    }
    /**
     * Compares scheme and host case-insensitively and the port exactly, ignoring the path. A null
     * URL or base gives false.
     */
    private static boolean isWashboardUrl(String url) {
        if (url == null || AppConfig.WASHBOARD_URL == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(AppConfig.WASHBOARD_URL);
        return target.getHost() != null
                && target.getHost().equalsIgnoreCase(base.getHost())
                && target.getScheme() != null
                && target.getScheme().equalsIgnoreCase(base.getScheme())
                && target.getPort() == base.getPort();
    }
    /**
     * Picks the laundry page by user level and opens it through the mobile_access login endpoint
     * in a single POST.
     */
    private void setUrl(){
        // User levels "1" and "11" get the admin page for AppConfig.LOCATION_ID; any other level,
        // including null, gets the tenant page.
        if("1".equals(ConfigManager.getUserLevel())||"11".equals(ConfigManager.getUserLevel())){
            targetUrl = AppConfig.WASHBOARD_URL+"/admin/laundry?location_id="+AppConfig.LOCATION_ID;

        }else {
            targetUrl = AppConfig.WASHBOARD_URL+"/tenant/laundry";
        }
        // user_id and token are percent-encoded, while targetUrl is appended exactly as built.
        String postData = "user_id=" + Uri.encode(AppConfig.USER_ID)
                + "&token="   + Uri.encode(AppConfig.USER_TOKEN)
                + "&url=" +targetUrl;

        toolbar.setVisibility(View.VISIBLE);
        mTitleImg.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);

        srtbyte = null;
        try {
            srtbyte = postData.getBytes("UTF-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }

        wv.postUrl(AppConfig.WASHBOARD_URL+"/auth/mobile_access" , srtbyte);

    }
    /**
     * Loads a page for each room whose name, with spaces removed, starts with ":LC:" and is longer
     * than 9 characters; targetUrl keeps the last one. If no room qualifies, it falls back to the
     * same admin-or-tenant POST as setUrl.
     */
    private void setAlsUrl(){
        String url = "";
        String roomname = "";
        for(int i = 0;i<ConfigManager.getRoomList().size();i++){
            roomname = ((LocationResponse.Room) ConfigManager.getRoomList().get(i)).getRoomName().replaceAll(" ","");
            // Example: ":LC:ABCDE12345" has length 14, so substring(4, 9) gives "ABCDE" and
            // substring(4) gives "ABCDE12345", producing host/ABCDE/ABCDE12345. The length check
            // keeps the end index of the first substring past its start.
            if((roomname.length() > 4)&&(roomname.substring(0,4).equals(":LC:"))){
                if(roomname.length() > 9){
                    url = "https://laundryconnect.net/"+roomname.substring(4,roomname.length()-5)+"/"+roomname.substring(4);
                    wv.loadUrl(url);
                    targetUrl = url;
                }}}
        toolbar.setVisibility(View.VISIBLE);
        mTitleImg.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);
        if(targetUrl.equals("")) {
            for (int i = 0; i < ConfigManager.getRoomList().size(); i++) {
                roomname = ((LocationResponse.Room) ConfigManager.getRoomList().get(i)).getRoomName().replaceAll(" ", "");
                if ((roomname.length() > 4) && (roomname.substring(0, 4).equals(":LC:"))) {
                    if (roomname.length() > 9) {
                        url = "https://laundryconnect.net/" + roomname.substring(4, roomname.length() - 5) + "/" + roomname.substring(4);
                        wv.loadUrl(url);
                        targetUrl = url;
                    }
                }
            }
            toolbar.setVisibility(View.VISIBLE);
            mTitleImg.setVisibility(View.GONE);
            mTitle.setVisibility(View.VISIBLE);

            // Still empty means no room matched the ":LC:" rule, so the washboard login path is
            // used instead.
            if (targetUrl.equals("")) {

                if("1".equals(ConfigManager.getUserLevel())||"11".equals(ConfigManager.getUserLevel())){
                    targetUrl = AppConfig.WASHBOARD_URL+"/admin/laundry?location_id="+AppConfig.LOCATION_ID;

                }else {
                    targetUrl = AppConfig.WASHBOARD_URL+"/tenant/laundry";
                }
                String postData = "user_id=" + Uri.encode(AppConfig.USER_ID)
                        + "&token="   + Uri.encode(AppConfig.USER_TOKEN)
                        + "&url=" +targetUrl;

                srtbyte = null;
                try {
                    srtbyte = postData.getBytes("UTF-8");
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
                wv.postUrl(AppConfig.WASHBOARD_URL+"/auth/mobile_access" , srtbyte);
                Log.i("jordan", "onCreate:room url=="+AppConfig.WASHBOARD_URL+"/auth/mobile_access");

            }}

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back steps through the WebView history while there is any; with no history, the key goes
        // to the base activity.
        if((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()){

            if (wv.getUrl() != null && wv.getUrl().endsWith("tenant/refill_account")) {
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
        // The room status item is re-checked each time the screen returns, since other screens may
        // have checked a different drawer item.
        mNavigationView.getMenu().findItem(R.id.nav_roomstatus).setChecked(true);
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
