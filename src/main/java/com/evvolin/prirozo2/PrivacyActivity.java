/*
 * Shows the privacy policy, choosing its source by a version check and the app variant. When
 * Utils.getSuitableversion accepts the portal version, the remote policy page is loaded with a
 * language word appended. Otherwise one variant shows built-in text in a scroll view, and the
 * others load a bundled HTML file chosen by language. The last of these also passes the app name
 * into the page by JavaScript once it has loaded. Back closes the drawer or moves to the About
 * screen.
 */
package com.evvolin.prirozo2;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evvolin.prirozo2.RoomStatus.Constant;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.Utils;
import com.evvolin.prirozo2.widget.WebViewWithProgress;

public class PrivacyActivity  extends BaseActivity {

    WebViewWithProgress webView ;
    ScrollView scrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.content_privacy);
        webView = findViewById(R.id.mv) ;
        scrollView = findViewById(R.id.sc_privacy);

        mNavigationView.getMenu().findItem(R.id.nav_about).setChecked(true);
        mTitle.setText(getString(R.string.navi_privacy));
        actionbar_back_icon.setVisibility(View.VISIBLE);
        mMenuBtn.setVisibility(View.GONE);
        // The result of this check over Constant.pp_tc_WBVersion and
        // AppConfig.LAUNDRY_PORTAL_VERSION decides between the remote page and the local content.
        if(Utils.getSuitableversion(Constant.pp_tc_WBVersion, AppConfig.LAUNDRY_PORTAL_VERSION)){
            webView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            // Only en, fr and es map to a word; any other code leaves the suffix empty. For
            // example, fr gives WASHBOARD_URL + PP_URL + "french".
            String language = "";
            if(AppConfig.CURRENT_LANGUAGE.equals("en")){
                language = "english";
            }
            if(AppConfig.CURRENT_LANGUAGE.equals("fr")){
                language = "french";
            }
            if(AppConfig.CURRENT_LANGUAGE.equals("es")){
                language = "spanish";
            }
            Log.e("tag","baseURL"+AppConfig.WASHBOARD_URL);
            webView.loadUrl(AppConfig.WASHBOARD_URL+Constant.PP_URL+language);
        }else {
            // In this variant the policy text comes from the layout's scroll view and the web view
            // is hidden.
            if (AppDict.isCoinamatic()) {
                webView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }else{
                if (AppDict.isCpmobile()){
                    scrollView.setVisibility(View.GONE);
                    // Only en and fr have a bundled file here; any other language loads nothing,
                    // so the web view stays blank.
                    if (AppConfig.CURRENT_LANGUAGE.equals("en")) {
                        webView.loadUrl("file:///android_asset/cleanpay_privacy_policy_english.html");
                    } else if (AppConfig.CURRENT_LANGUAGE.equals("fr")) {
                        webView.loadUrl("file:///android_asset/cleanpay_privacy_policy_french.html");
                    }
                }else {
                    scrollView.setVisibility(View.GONE);
                    if (AppConfig.CURRENT_LANGUAGE.equals("en")) {
                        webView.loadUrl("file:///android_asset/other_privacy_policy_english.html");
                    } else if (AppConfig.CURRENT_LANGUAGE.equals("fr")) {
                        webView.loadUrl("file:///android_asset/other_privacy_policy_french.html");
                    }
                    // Read once and held in a final local so the anonymous client below can use
                    // it.
                    final String app_name = getResources().getString(R.string.app_name).toString();
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // Lets the local page fill in the app name
                            webView.loadUrl("javascript:callJS('" + app_name + "')");
                        }
                    });
                }
            }
        }

    }
    /**
     * An open drawer is closed first. Otherwise back moves to the About screen through
     * Utils.changeActivity instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            Utils.changeActivity(this, AboutActivity.class);
        }
    }
}
