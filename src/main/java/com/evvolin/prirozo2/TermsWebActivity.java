/*
 * Puts the policy layout into the shell frame, marks About as checked in the drawer, and shows the
 * back icon in place of the menu icon. It then loads the URL from the extras; both the OK button
 * and back lead to About.
 */
package com.evvolin.prirozo2;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.evvolin.prirozo2.databinding.TermsConditionsLayoutBinding;
import com.evvolin.prirozo2.utils.Utils;

/**
 * Shows a bundled policy page: the "title" and "html_url" extras set by AboutActivity. Back returns
 * to About, as from the other policy screens.
 */
public class TermsWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TermsConditionsLayoutBinding binding = TermsConditionsLayoutBinding.inflate(getLayoutInflater());
        initFrame(binding.getRoot());
        mNavigationView.getMenu().findItem(R.id.nav_about).setChecked(true);
        mTitle.setText(getIntent().getStringExtra("title"));
        actionbar_back_icon.setVisibility(View.VISIBLE);
        mMenuBtn.setVisibility(View.GONE);
        binding.webViewDialog.loadUrl(getIntent().getStringExtra("html_url"));
        binding.tvOk.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Opens About through Utils.changeActivity instead of returning to whatever screen
            // lies below.
            Utils.changeActivity(this, AboutActivity.class);
        }
    }
}
