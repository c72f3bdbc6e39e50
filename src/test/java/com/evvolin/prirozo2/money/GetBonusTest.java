/*
 * Drives the SMS bonus screen end to end. The test types a phone number, ticks the note, asks for
 * a code, reads the code the server issued and submits it. It then checks the dialog, the app
 * flag, the server's bonus balance and the move to the home screen. type() feeds digits into a
 * code view's inner EditText one at a time.
 */
package com.evvolin.prirozo2.money;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evvolin.prirozo2.GetBonusActivity;
import com.evvolin.prirozo2.MainActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: a sign-up bonus by SMS code. Nothing in the app starts this screen; it is opened directly. */
public class GetBonusTest extends MoneyTestBase {

    @Test
    public void smsCodeGrantsTheBonus() {
        signedInAs(ALEX, PASSWORD);
        GetBonusActivity screen = open(GetBonusActivity.class, new Intent(app, GetBonusActivity.class));
        type(screen.findViewById(R.id.vcv_bonus_phone), "5551230001");
        screen.findViewById(R.id.cb_bonus_note).performClick();
        screen.findViewById(R.id.tv_bonus_sms).performClick();
        assertEquals("Please enter the code within 5 minutes.", ShadowToast.getTextOfLatestToast());
        // The code is read from the server, so the wait polls until the SMS request has reached
        // it.
        waitFor(() -> server.lastSmsCode("5551230001") != null, 10);
        // Once a code is sent, the SMS button's text becomes a seconds countdown.
        assertTrue(texts(screen.findViewById(R.id.tv_bonus_sms)).matches("\\[ *\\d+ S *]"));   // the countdown

        type(screen.findViewById(R.id.vcv_bonus_code), server.lastSmsCode("5551230001"));
        screen.findViewById(R.id.tv_bonus_submit).performClick();
        waitFor(() -> "[A bonus of $5.00 was added to your account.]".equals(dialogText()), 10);
        assertEquals("1", AppConfig.IS_GET_BONUS);
        // This is the server-side bonus balance after the grant, so it includes the bonus just
        // added.
        assertEquals(800, server.user(ALEX).bonusBalance);
        dismissDialog();
        // After the dismiss, the screen starts the home screen and finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** Types into a code view as the keyboard does, one digit at a time. */
    private static void type(View codeView, String digits) {
        // The digits go into the code view's inner EditText; appending them one by one lets the
        // view react to each keystroke as it would to the keyboard.
        EditText input = codeView.findViewById(R.id.et);
        for (char digit : digits.toCharArray()) {
            input.append(String.valueOf(digit));
        }
    }
}
