/*
 * Drives the account-switching and sub-account invitation screens against the test server, using
 * the MoneyTestBase helpers to open screens and read list rows and dialog text. Each test signs in
 * first and opens the screen with the intent extra it reads. It then acts on the screen's views
 * and checks two things: the screen's own result (result code, extras, finishing) and what the
 * server state or shared preferences now hold. A successful invite leaves a second entry in the
 * server's sub-accounts, while a refused one leaves the count at one.
 */
package com.evvolin.prirozo2.money;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.subaccount.AddNewSubActivity;
import com.evvolin.prirozo2.subaccount.ChangeAccountActivity;
import com.evvolin.prirozo2.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: switching to a main account that pays for this one, and inviting a sub-account. */
public class AccountsTest extends MoneyTestBase {

    @Test
    public void subAccountSwitchesToItsMainAccount() {
        signedInAs(SAM, PASSWORD);
        // as the home screen starts it (for result 101) from the user name it shows
        Intent intent = new Intent(app, ChangeAccountActivity.class).putExtra("mainSub", SAM);
        ChangeAccountActivity screen = open(ChangeAccountActivity.class, intent);
        // rows() lays the list out before reading it, so this wait polls until both account rows
        // have been bound.
        waitFor(() -> rows(screen, R.id.rv_account).size() == 2, 10);
        // The signed-in sub-account is listed first and the main account that pays for it second;
        // each row yields one bracketed name.
        assertEquals(Arrays.asList("[" + SAM + "]", "[" + ALEX + "]"), rows(screen, R.id.rv_account));
        RecyclerView accounts = screen.findViewById(R.id.rv_account);
        // Only the current account's row shows its check mark.
        assertEquals(View.VISIBLE, accounts.getChildAt(0).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.INVISIBLE, accounts.getChildAt(1).findViewById(R.id.iv_select).getVisibility());

        // Picking the other account finishes the screen with result 102, carrying that account's
        // name and server id back to the caller.
        accounts.getChildAt(1).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(102, shadowOf(screen).getResultCode());
        assertEquals(ALEX, shadowOf(screen).getResultIntent().getStringExtra("mainName"));
        assertEquals("1001", shadowOf(screen).getResultIntent().getStringExtra("mainId"));
        // The default of true passed here means the assertion only passes if false was actually
        // written to preferences.
        assertFalse(SharedPreferencesUtils.getBoolean(app, "main_account", true));
    }

    /** Nothing in the app starts this screen; it is opened with the extra it reads. */
    @Test
    public void mainAccountInvitesByPhone() {
        signedInAs(ALEX, PASSWORD);
        // subList is a JSON array of the existing sub-accounts, and the screen checks the typed
        // nickname against it.
        Intent intent = new Intent(app, AddNewSubActivity.class).putExtra("subList", "[{\"nickname\":\"Sam\",\"user_id\":\"1003\"}]");
        AddNewSubActivity screen = open(AddNewSubActivity.class, intent);
        EditText name = screen.findViewById(R.id.ed_name);
        EditText phone = screen.findViewById(R.id.ed_number);
        // A nickname already in subList brings up the duplicate warning straight away, without any
        // submit.
        name.setText("Sam");
        assertEquals("[This nickname is already in use.]", texts(screen.findViewById(R.id.text_tip_name)));
        name.setText("Olive");
        // Digits go in one at a time, as from a keyboard, so any per-keystroke formatting runs;
        // the ten digits come out grouped 3-3-4 with dashes.
        for (char digit : "5551230002".toCharArray()) {
            phone.append(String.valueOf(digit));
        }
        assertEquals("555-123-0002", phone.getText().toString());
        // With a fresh nickname and a full number the submit button is clickable.
        assertTrue(screen.findViewById(R.id.tv_submit).isClickable());

        screen.findViewById(R.id.tv_submit).performClick();
        // The confirmation dialog shows only after the server answers; by then the new sub-account
        // sits at index 1, after the one in subList.
        waitFor(() -> "[Invitation sent.]".equals(dialogText()), 10);
        assertEquals("Olive", server.state.subAccounts.get(1).nickname);
        // The result code and finishing are checked only after the dismiss, because the dialog's
        // dismiss listener runs then.
        dismissDialog();
        assertEquals(101, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void inviteToAnUnknownAddressIsRefused() {
        signedInAs(ALEX, PASSWORD);
        // An empty subList means no nickname counts as taken.
        Intent intent = new Intent(app, AddNewSubActivity.class).putExtra("subList", "[]");
        AddNewSubActivity screen = open(AddNewSubActivity.class, intent);
        // The spinner opens a popup of contact types; clicking its e-mail entry switches the form
        // to the e-mail field.
        screen.findViewById(R.id.ll_spinner).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_email).performClick();
        ((EditText) screen.findViewById(R.id.ed_name)).setText("Nobody");
        ((EditText) screen.findViewById(R.id.ed_email)).setText("nobody@example.com");
        screen.findViewById(R.id.tv_submit).performClick();
        // the progress dialog shows until the answer
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null, 10);
        // a 400 refusal, which the screen shows with its own text
        assertEquals("[" + app.getString(R.string.account_has_invited) + "]", dialogText());
        // The refused invite leaves the screen open, and the server still holds only its one
        // existing sub-account.
        assertFalse(screen.isFinishing());
        assertEquals(1, server.state.subAccounts.size());
    }
}
