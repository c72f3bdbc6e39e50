/*
 * Shows the About screen inside the shared drawer frame: the app version from ConfigManager, the
 * configured location name, and underlined privacy and terms links. Each link picks one of three
 * destinations. When Utils.getSuitableversion accepts Constant.pp_tc_WBVersion against
 * AppConfig.LAUNDRY_PORTAL_VERSION, it opens PrivacyActivity or TermsActivity, but only with a
 * network connection. Otherwise, for the brands AppDict flags, it opens TermsWebActivity on a
 * bundled HTML page. In all other cases it opens the native screen without a network check. Every
 * navigation away, including Back, finishes this activity.
 */
package com.evvolin.prirozo2;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evvolin.prirozo2.RoomStatus.Constant;
import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;

public class AboutActivity extends BaseActivity {

    /**
     * Read once in onCreate and inserted into the about_version format string.
     */
    String version;
    TextView versionView;
    TextView privacy;
    TextView terms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads content_about into the base frame; the views looked up below come from this
        // layout.
        initFrame(R.layout.content_about);

        mNavigationView.getMenu().findItem(R.id.nav_about).setChecked(true);
        mTitle.setText(getString(R.string.title_about));

        version = ConfigManager.getCurrentVersion();

        versionView = findViewById(R.id.about_version);
        privacy = findViewById(R.id.privacy);
        terms = findViewById(R.id.terms);

        TextView locationName = findViewById(R.id.tv_location_name);
        String nameNeedShow;
        // The location_name resource is a format string whose placeholder is filled with
        // AppConfig.LOCATION_NAME.
        nameNeedShow = String.format(getString(R.string.location_name), AppConfig.LOCATION_NAME);
        locationName.setText(nameNeedShow);

        //add underline
        privacy.getPaint().setFlags(privacy.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        terms.getPaint().setFlags(terms.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        versionView.setText(getString(R.string.about_version, version));

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the first branch, PrivacyActivity is started only when isNetworkAvailable is
                // true; offline, an error dialog is shown and this screen stays open.
                if (Utils.getSuitableversion(Constant.pp_tc_WBVersion, AppConfig.LAUNDRY_PORTAL_VERSION)) {
                    if (isNetworkAvailable()) {
                        Intent intent = new Intent(AboutActivity.this, PrivacyActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        CommonDialog.openSingleDialog(AboutActivity.this,
                                getResources().getString(R.string.err_refill_title),
                                getResources().getString(R.string.err_refill_msg));
                    }
                } else if (AppDict.isNAL() || AppDict.isJLSPay() || AppDict.isWASHCOPay() || AppDict.isNWLPay() || AppDict.isWASHCLEANPay()) {
                    // For the brands AppDict reports, the policy is a local asset page shown by
                    // TermsWebActivity from the title and html_url extras, so no network check is
                    // made.
                    Intent intent = new Intent(AboutActivity.this, TermsWebActivity.class);
                    intent.putExtra("title", getString(R.string.navi_privacy));
                    intent.putExtra("html_url", "file:///android_asset/web/privacyandpolicy-white.html");
                    startActivity(intent);
                    // About is removed from the back stack on every navigation that succeeds, in
                    // all three branches.
                    finish();

                } else {
                    // Fallback for all other configurations: the native privacy screen, opened
                    // without a network check.
                    Intent intent = new Intent(AboutActivity.this, PrivacyActivity.class);
                    startActivity(intent);
                    finish();

                }
            }
        });

        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same three-way choice as the privacy link, with TermsActivity and the terms
                // asset page in place of the privacy ones.
                if (Utils.getSuitableversion(Constant.pp_tc_WBVersion, AppConfig.LAUNDRY_PORTAL_VERSION)) {
                    if (isNetworkAvailable()) {
                       Intent intent = new Intent(AboutActivity.this, TermsActivity.class);
                       startActivity(intent);
                        finish();
                    } else {
                        CommonDialog.openSingleDialog(AboutActivity.this,
                                getResources().getString(R.string.err_refill_title),
                                getResources().getString(R.string.err_refill_msg));
                    }
                } else if (AppDict.isNAL() || AppDict.isJLSPay() || AppDict.isWASHCOPay() || AppDict.isNWLPay() || AppDict.isWASHCLEANPay()) {
                    Intent intent = new Intent(AboutActivity.this, TermsWebActivity.class);
                    intent.putExtra("html_url", "file:///android_asset/web/termsandconditions-white.html");
                    intent.putExtra("title", getString(R.string.title_terms));
                    startActivity(intent);
                    finish();

                } else {
                    Intent intent = new Intent(AboutActivity.this, TermsActivity.class);
                    startActivity(intent);
                    finish();

                }
            }
        });

    }

    // Closes the drawer if open, otherwise returns to the home activity.
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Home is NewRoomStatusActivity when AppConfig.APP_IS_CAMPUS is set, MainActivity
            // otherwise; this screen is finished after starting it.
            Intent intent = AppConfig.APP_IS_CAMPUS?new Intent(this, NewRoomStatusActivity.class):new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the About drawer item every time the screen returns to the foreground, not
        // only after onCreate.
        mNavigationView.getMenu().findItem(R.id.nav_about).setChecked(true);
    }
}
