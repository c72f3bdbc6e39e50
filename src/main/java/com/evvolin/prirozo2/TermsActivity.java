/*
 * Shows the terms and conditions screen inside the drawer frame that BaseActivity provides.
 * Depending on the portal version and the app variant that AppDict reports, it loads a remote
 * page, loads a bundled HTML asset chosen by language, or shows the static text in the layout's
 * ScrollView. Back closes an open drawer first and otherwise returns to the about screen.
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

public class TermsActivity extends BaseActivity {

    WebViewWithProgress webView;
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.content_terms);
        webView = findViewById(R.id.mv);
        scrollView = findViewById(R.id.sc_trems);
        // The about entry stays highlighted in the drawer, and the back icon replaces the menu
        // button.
        mNavigationView.getMenu().findItem(R.id.nav_about).setChecked(true);
        actionbar_back_icon.setVisibility(View.VISIBLE);
        mMenuBtn.setVisibility(View.GONE);
        mTitle.setText(getText(R.string.title_terms));

        // newer portal versions serve the terms from the washboard
        if (Utils.getSuitableversion(Constant.pp_tc_WBVersion, AppConfig.LAUNDRY_PORTAL_VERSION)) {
            webView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);

            // Language codes map to page suffixes: "fr" loads WASHBOARD_URL + TC_URL + "french".
            // Any code other than en, fr or es leaves the suffix empty.
            String lang = "";
            if (AppConfig.CURRENT_LANGUAGE.equals("en")) lang = "english";
            if (AppConfig.CURRENT_LANGUAGE.equals("fr")) lang = "french";
            if (AppConfig.CURRENT_LANGUAGE.equals("es")) lang = "spanish";

            Log.e("tag", "baseURL" + AppConfig.WASHBOARD_URL);
            webView.loadUrl(AppConfig.WASHBOARD_URL + Constant.TC_URL + lang);
        } else {
            // Coinamatic keeps the text built into the layout and hides the web view.
            if (AppDict.isCoinamatic()) {
                webView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            } else if (AppDict.isCpmobile()) {
                scrollView.setVisibility(View.GONE);
                // Only en and fr have an asset; for any other language nothing is loaded into the
                // web view.
                if (AppConfig.CURRENT_LANGUAGE.equals("en"))
                    webView.loadUrl("file:///android_asset/cleanpay_terms_and_conditions_english.html");
                else if (AppConfig.CURRENT_LANGUAGE.equals("fr"))
                    webView.loadUrl("file:///android_asset/cleanpay_terms_and_conditions_french.html");
            } else {
                scrollView.setVisibility(View.GONE);
                if (AppConfig.CURRENT_LANGUAGE.equals("en"))
                    webView.loadUrl("file:///android_asset/other_terms_and_conditions_english.html");
                else if (AppConfig.CURRENT_LANGUAGE.equals("fr"))
                    webView.loadUrl("file:///android_asset/other_terms_and_conditions_french.html");

                // Once the asset finishes loading, the page's callJS function is called with the
                // app name. The client is set after loadUrl, but onPageFinished cannot run before
                // onCreate returns on the main thread.
                String app_name = getResources().getString(R.string.app_name).toString();
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        webView.loadUrl("javascript:callJS('"+app_name+"')");
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Utils.changeActivity(TermsActivity.this, AboutActivity.class);
        }
    }
}
