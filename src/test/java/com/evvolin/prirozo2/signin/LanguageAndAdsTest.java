/*
 * Checks sign-in when the saved language is one the server does not list: the banner ad the
 * location enables appears, and confirming the notice falls back to English and restarts sign-in
 * on a cleared task. The server state and the saved language are set before atLocation, so the
 * sign-in screen sees all of them.
 */
package com.evvolin.prirozo2.signin;

import android.content.Intent;

import com.evvolin.prirozo2.MyApplication;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.SignInActivity2;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** At sign-in: the notice for a language the server does not support, and the location's banner ad. */
public class LanguageAndAdsTest extends SigninTestBase {

    @Test
    public void unsupportedLanguageNoticeAndBanner() {
        // The server lists only English and French, so the Spanish chosen below is unsupported.
        server.state.languages = Arrays.asList("english", "french");
        server.state.location("LC1001").ads = "1";
        server.state.location("LC1001").adLevel = "High";
        // the user chose Spanish in the settings
        ConfigManager.saveLanguage("es");
        ((MyApplication) app).initLanguage();
        // The location is chosen only after saveLanguage and initLanguage, so the app already
        // holds Spanish when the sign-in screen opens.
        atLocation(SRC_NEW);

        SignInActivity2 screen = signInScreen();
        waitFor(() -> screen.findViewById(R.id.ad_banner) != null, 10);
        assertTrue(screen.findViewById(R.id.ad_banner) instanceof AdView);

        pressOk(dialogShowing(screen.getString(R.string.support_language_message)));
        assertEquals("en", AppConfig.CURRENT_LANGUAGE);
        Intent restart = started();
        assertEquals("SignInActivity2", screen(restart));
        // Masking the flags with FLAG_ACTIVITY_CLEAR_TASK tests that one bit, whatever other flags
        // the restart intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
