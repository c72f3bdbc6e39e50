/*
 * Drives a signed-in user through the settings and feedback screens, each reached through the
 * navigation drawer after openHome(ALEX). A language choice must reach the test server's user
 * record and the shared preferences, and must appear in the toolbar titles of the rebuilt screen
 * and of screens opened later. A feedback text must be trimmed and posted, kept from the server
 * when it holds only spaces, and left unthanked when the server refuses the session.
 */
package com.evvolin.prirozo2.rooms;

import android.os.Looper;
import android.widget.EditText;

import com.evvolin.prirozo2.FeedbackActivity;
import com.evvolin.prirozo2.MainActivity;
import com.evvolin.prirozo2.MyApplication;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.SettingsActivity;
import com.evvolin.prirozo2.config.AppConfig;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsFeedbackTest extends RoomsTestBase {

    @Test
    public void languageChoiceIsSavedSentAndShown() {
        openHome(ALEX);
        drawer(R.id.nav_settings);
        SettingsActivity settings = next(SettingsActivity.class);
        assertEquals("Language", text(settings, R.id.main_toolbar_title));

        settings.findViewById(R.id.rb_fr).performClick();
        // The click does not change the server record at once, so the test waits for ALEX's
        // language field to read "2" before checking the two preference keys.
        waitFor(() -> "2".equals(server.user(ALEX).language), 10);
        assertEquals("fr", MyApplication.sharedPref.getString("settings_language", ""));
        assertEquals("fr", MyApplication.sharedPref.getString("settings_current_language", ""));
        // the screen is rebuilt in French, and so is every screen opened after it
        waitFor(() -> "Langue".equals(text(shown.get(), R.id.main_toolbar_title)), 5);
        // Once the screen is rebuilt, the button is looked up through shown.get() rather than
        // through settings, which refers to the screen that was replaced.
        shown.get().findViewById(R.id.rb_sp).performClick();
        waitFor(() -> "5".equals(server.user(ALEX).language), 10);
        waitFor(() -> "Idioma".equals(text(shown.get(), R.id.main_toolbar_title)), 5);
        drawer(R.id.nav_feedback);
        // The feedback screen is opened only after the switch to Spanish, so its title shows that
        // the language also applies to screens created later.
        assertEquals("Comentarios", text(next(FeedbackActivity.class), R.id.main_toolbar_title));
    }

    @Test
    public void feedbackIsSentUnlessEmpty() {
        openHome(ALEX);
        drawer(R.id.nav_feedback);
        FeedbackActivity feedback = next(FeedbackActivity.class);

        ((EditText) feedback.findViewById(R.id.et_content)).setText("   ");
        feedback.findViewById(R.id.submit).performClick();
        assertTrue(dialogShows("Please describe the problem."));
        // A text of spaces alone must not post anything: no request may reach the feedback path.
        assertTrue(received("api/feedback").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();   // the button takes taps again

        ((EditText) feedback.findViewById(R.id.et_content)).setText("  The new dryers are great  ");
        feedback.findViewById(R.id.submit).performClick();
        waitFor(() -> feedback.findViewById(R.id.tv_message).isShown(), 10);
        // The posted content loses its outer spaces, so "  The new dryers are great  " arrives as
        // "The new dryers are great".
        assertEquals("The new dryers are great", received("api/feedback").get(0).get("content"));
        // three seconds later the home screen is back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(started(MainActivity.class));
    }

    @Test
    public void feedbackTheServerRefusesIsNotThanked() {
        openHome(ALEX);
        drawer(R.id.nav_feedback);
        FeedbackActivity feedback = next(FeedbackActivity.class);
        // The token is expired before submitting, so the server refuses the post and the failure
        // dialog shows instead of the thank-you message.
        server.expireSession(AppConfig.USER_TOKEN);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("The new dryers are great");
        feedback.findViewById(R.id.submit).performClick();
        waitFor(() -> dialogShows(string(R.string.submit_failed)), 10);
        // Even after the failure dialog, the thank-you view must stay hidden.
        assertFalse(feedback.findViewById(R.id.tv_message).isShown());
    }
}
