/*
 * Checks where the About screen's privacy and terms links lead. about opens About through the
 * drawer of BiometricActivity. pageOf clicks a link, reads the address the opened screen handed
 * its web view, presses back and expects About to be started next. At SRC_NEW the links lead to
 * the server's pages with language=english; at SRC_OLD, signed in as OLIVE, they lead to pages
 * bundled in the app's assets, which asset reads to prove that they exist.
 */
package com.evvolin.prirozo2.signin;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvolin.prirozo2.AboutActivity;
import com.evvolin.prirozo2.BiometricActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.TermsWebActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About (drawer entry), its Privacy and Terms screens, and the bundled pages. */
public class AboutTermsPrivacyTest extends SigninTestBase {

    private AboutActivity about() {
        // the drawer entry of a drawer screen (BiometricActivity here)
        BiometricActivity shell = open(BiometricActivity.class);
        ((NavigationView) shell.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_about, 0);
        return follow();
    }

    /** Opens the link's screen; returns the page its web view was handed. */
    private String pageOf(AboutActivity about, int link) {
        about.findViewById(link).performClick();
        Activity screen = follow();
        // The terms screen keeps its web view under webView_dialog and the other link screens
        // under mv, so the id is picked by the screen's type.
        String url = shadowOf((WebView) screen.findViewById(screen instanceof TermsWebActivity ? R.id.webView_dialog : R.id.mv))
                .getLastLoadedUrl();
        screen.onBackPressed();
        // After back, the next screen started must be About, so the caller can follow another
        // link.
        assertEquals("AboutActivity", screen(started()));
        return url;
    }

    private String asset(String url) throws IOException {
        try (java.io.InputStream in = app.getAssets().open(url.replace("file:///android_asset/", ""))) {
            return new String(in.readAllBytes());
        }
    }

    @Test
    public void aboutOpensPrivacyAndTerms() throws IOException {
        // portals from 2.13.0.4 on serve the pages
        signedInAs(ALEX, PASSWORD);
        AboutActivity about = about();
        assertEquals(string(R.string.location_name, "Maple Court Laundry"),
                ((TextView) about.findViewById(R.id.tv_location_name)).getText().toString());
        String wb = server.baseUrl();
        // Both addresses are built on the test server's base URL and ask for the English page.
        assertEquals(wb + "/privacy_terms_web/privacy_policy?language=english", pageOf(about, R.id.privacy));
        assertEquals(wb + "/privacy_terms_web/terms_and_conditions?language=english", pageOf(about(), R.id.terms));

        // older portals: the pages bundled with the app
        atLocation(SRC_OLD);
        // At the older location the links switch from server addresses to asset files.
        signedInAs(OLIVE, PASSWORD);
        String privacy = pageOf(about(), R.id.privacy);
        assertEquals("file:///android_asset/other_privacy_policy_english.html", privacy);
        String terms = pageOf(about(), R.id.terms);
        assertEquals("file:///android_asset/other_terms_and_conditions_english.html", terms);
        // The content check relies on asset finding each file; both bundled pages must contain
        // callJS.
        assertTrue(asset(privacy).contains("callJS"));
        assertTrue(asset(terms).contains("callJS"));

        // TermsWebActivity, which About opens on some brands, shows the bundled page it is given
        TermsWebActivity web = open(new Intent(app, TermsWebActivity.class).putExtra("title", string(R.string.title_terms))
                .putExtra("html_url", "file:///android_asset/web/termsandconditions-white.html"));
        String url = shadowOf((WebView) web.findViewById(R.id.webView_dialog)).getLastLoadedUrl();
        // The returned text is not used: the call only proves that the page named in html_url is
        // among the assets.
        asset(url);
        // tv_ok closes the terms screen, and About must be the next screen started.
        web.findViewById(R.id.tv_ok).performClick();
        assertEquals("AboutActivity", screen(started()));
    }
}
