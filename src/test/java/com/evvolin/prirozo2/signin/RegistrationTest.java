package com.evvolin.prirozo2.signin;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.RegistrationActivity;
import com.evvolin.prirozo2.RegistrationV2Activity;
import com.evvolin.prirozo2.SignInActivity2;
import com.evvolin.prirozo2.config.AppConfig;
import replacement.server.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** New accounts: RegistrationV2Activity (portal above 2.1.0.0) and RegistrationActivity (older portals). */
public class RegistrationTest extends SigninTestBase {

    /**
     * No user has this address until a test registers it; formRulesAndServerRefusals ends by
     * checking that it still has none.
     */
    private static final String NEW_USER = "nora@example.com";
    private static final String PHONE = "5559870001";

    /**
     * Opens the sign-in screen at SRC_NEW, taps register and returns the registration screen that
     * this leads to.
     */
    private RegistrationV2Activity registrationV2() {
        atLocation(SRC_NEW);
        signInScreen().findViewById(R.id.signin_reg_btn).performClick();
        return follow();
    }

    /**
     * Fills the e-mail, its confirmation, both password fields with the same text and the terms
     * box; the phone is left to each test, since the screens take it in different fields.
     */
    private static void fillForm(Activity form, String email, String confirmEmail, String password, boolean terms) {
        setText(form, R.id.reg_email, email);
        setText(form, R.id.reg_email_confirm, confirmEmail);
        setText(form, R.id.reg_pwrd, password);
        setText(form, R.id.reg_pwrd_confirm, password);
        ((CheckBox) form.findViewById(R.id.cb_note2)).setChecked(terms);
    }

    @Test
    public void newPortalRegistersWithFormAndSmsCode() {
        RegistrationV2Activity reg = registrationV2();
        fillForm(reg, NEW_USER, NEW_USER, "Secret12", true);
        // The new-portal form shows reg_phone for the phone.
        assertTrue(reg.findViewById(R.id.reg_phone).isShown());
        typeKeys(reg.findViewById(R.id.reg_phone), PHONE);
        reg.findViewById(R.id.tv_submit).performClick();

        // the SMS-code fragment asks the server to text a code to the phone
        waitFor(() -> reg.findViewById(R.id.vcv_bonus_code) != null && server.lastSmsCode(PHONE) != null, 10);
        // The code typed is the one the test server recorded for PHONE, so the server accepts it.
        typeCode(reg.findViewById(R.id.vcv_bonus_code), server.lastSmsCode(PHONE));
        reg.findViewById(R.id.tv_continue).performClick();
        pressOk(dialogShowing(string(R.string.reg_success_title)));

        assertEquals("MainActivity", screen(started()));
        assertEquals(server.user(NEW_USER).userId, AppConfig.USER_ID);
        assertEquals(PHONE, server.user(NEW_USER).phone);
    }

    @Test
    public void oldPortalRegistersWithSmsCode() {
        atLocation(SRC_OLD);
        signInScreen().findViewById(R.id.signin_reg_btn).performClick();
        RegistrationActivity reg = follow();
        // the SMS box with one phone field, and the send-code row, are on screen
        assertTrue(reg.findViewById(R.id.cb_note).isShown() && reg.findViewById(R.id.reg_phone).isShown());
        // The row that sends the code is on the form, while the second phone field, reg_mobile_no,
        // stays hidden.
        assertTrue(reg.findViewById(R.id.reg_tv_sendSMS).isShown());
        assertFalse(reg.findViewById(R.id.reg_mobile_no).isShown());
        // fillForm checks only cb_note2, so cb_note is checked separately just after it.
        fillForm(reg, NEW_USER, NEW_USER, "Secret12", true);
        ((CheckBox) reg.findViewById(R.id.cb_note)).setChecked(true);
        setText(reg, R.id.reg_phone, PHONE);
        reg.findViewById(R.id.reg_tv_sendSMS).performClick();
        // Sending the code brings the err_verify_code_title1 dialog, which must be confirmed
        // before going on.
        pressOk(dialogShowing(string(R.string.err_verify_code_title1)));

        // the terms link opens the terms, and its OK closes them
        TextView note = reg.findViewById(R.id.tv_note2);
        ((Spanned) note.getText()).getSpans(0, note.length(), ClickableSpan.class)[0].onClick(note);
        // The terms link is a ClickableSpan inside tv_note2's text rather than a view, so its
        // first span is clicked directly and the dialog it opens is the latest one.
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.tv_ok).performClick();
        assertFalse(terms.isShowing());

        // a wrong code is refused, the texted one accepted
        setText(reg, R.id.reg_verifyCode, server.lastSmsCode(PHONE).equals("0000") ? "1111" : "0000");
        // The code set just before is sure to differ from the texted one: "1111" when that is
        // "0000", otherwise "0000".
        reg.findViewById(R.id.tv_submit).performClick();
        pressOk(dialogShowing("The verification code is not correct."));
        setText(reg, R.id.reg_verifyCode, server.lastSmsCode(PHONE));
        reg.findViewById(R.id.tv_submit).performClick();
        pressOk(dialogShowing("Congratulations!"));
        assertEquals("MainActivity", screen(started()));
        assertEquals(server.user(NEW_USER).userId, AppConfig.USER_ID);
        assertEquals(PHONE, server.user(NEW_USER).phone);
    }

    @Test
    public void portal2100RegistersThePhoneWithoutACode() {
        State.Location old = server.state.location("LC1002");
        old.portalVersion = "2.1.0.0";
        old.flags.put("sms_ability", "1");
        atLocation(SRC_OLD);
        signInScreen().findViewById(R.id.signin_reg_btn).performClick();
        RegistrationActivity reg = follow();
        // no send-code row; the phone field stands with the SMS box
        assertFalse(reg.findViewById(R.id.reg_tv_sendSMS).isShown());
        fillForm(reg, NEW_USER, NEW_USER, "Secret12", true);
        ((CheckBox) reg.findViewById(R.id.cb_note)).setChecked(true);
        assertTrue(reg.findViewById(R.id.reg_phone).isShown());
        setText(reg, R.id.reg_phone, PHONE);
        reg.findViewById(R.id.tv_submit).performClick();
        pressOk(dialogShowing("Congratulations!"));
        assertEquals("MainActivity", screen(started()));
        assertEquals(PHONE, server.user(NEW_USER).phone);
        // No code is recorded for PHONE, so none was sent.
        assertNull(server.lastSmsCode(PHONE));
    }

    @Test
    public void formRulesAndServerRefusals() {
        RegistrationV2Activity reg = registrationV2();
        // Each row holds e-mail, confirmation, password, terms checked and the expected message,
        // and differs from a valid form in one field only: an e-mail without a full domain, a
        // confirmation that does not match, a three-letter password, or the terms left unchecked.
        Object[][] cases = {
                {"nora@example", "nora@example", "Secret12", true, R.string.email_not_valid},
                {NEW_USER, "nora@example.org", "Secret12", true, R.string.email_not_match},
                {NEW_USER, NEW_USER, "abc", true, R.string.password_between_6_16},
                {NEW_USER, NEW_USER, "Secret12", false, R.string.agree_terms},
        };
        // The phone is typed once before the loop, so each case fails on its own rule and not on a
        // missing phone.
        typeKeys(reg.findViewById(R.id.reg_phone), PHONE);
        for (Object[] c : cases) {
            fillForm(reg, (String) c[0], (String) c[1], (String) c[2], (Boolean) c[3]);
            reg.findViewById(R.id.tv_submit).performClick();
            pressOk(dialogShowing(string((Integer) c[4])));
        }
        ((EditText) reg.findViewById(R.id.reg_phone)).setText("");
        // With the phone cleared and the rest valid, the form asks for a mobile number and no code
        // may be sent.
        fillForm(reg, NEW_USER, NEW_USER, "Secret12", true);
        reg.findViewById(R.id.tv_submit).performClick();
        pressOk(dialogShowing(string(R.string.enter_mobile_number)));
        assertNull(server.lastSmsCode(PHONE));

        // the server's own refusals are shown: a taken e-mail, then a wrong SMS code
        fillForm(reg, ALEX, ALEX, "Secret12", true);
        // The phone is typed again because it was cleared above.
        typeKeys(reg.findViewById(R.id.reg_phone), PHONE);
        reg.findViewById(R.id.tv_submit).performClick();
        // ALEX is an existing account, so the server refuses the address and its message is shown.
        pressOk(dialogShowing("This e-mail address is already registered."));
        fillForm(reg, NEW_USER, NEW_USER, "Secret12", true);
        reg.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> reg.findViewById(R.id.vcv_bonus_code) != null && server.lastSmsCode(PHONE) != null, 10);
        typeCode(reg.findViewById(R.id.vcv_bonus_code), server.lastSmsCode(PHONE).equals("0000") ? "1111" : "0000");
        reg.findViewById(R.id.tv_continue).performClick();
        pressOk(dialogShowing("The verification code is not correct."));
        // After the wrong code, no account may exist for NEW_USER.
        assertNull(server.user(NEW_USER));
    }
}
