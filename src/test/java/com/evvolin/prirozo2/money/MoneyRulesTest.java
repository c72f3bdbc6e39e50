/*
 * Checks the currency helpers directly, then how the refill list reacts to each kind of answer:
 * none, some, a server error, no connection and an expired session. The list test reuses one
 * screen and changes the server's records, routes or address between onRefresh calls. After each
 * change it waits for the visible state to flip. The language and server address it changes are
 * put back before the test ends.
 */
package com.evvolin.prirozo2.money;

import android.content.Intent;
import android.view.View;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.SignInActivity2;
import com.evvolin.prirozo2.TransactionHistoryActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.utils.Utils;

import org.junit.Test;

import replacement.server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rules the money screens rest on: how cents are shown, and what a list does with other answers. */
public class MoneyRulesTest extends MoneyTestBase {

    @Test
    public void centsAreShownAsDollars() {
        // toCurrency takes whole cents as a string: "1234" becomes $12.34, and "5" is padded to
        // $0.05.
        assertEquals("$12.34", Utils.toCurrency("1234"));
        assertEquals("$0.05", Utils.toCurrency("5"));
        assertEquals("$-2.50", Utils.toCurrency("-250"));
        assertEquals("$1.50", Utils.toCurrency("1.50"));   // not whole cents: shown as given
        assertEquals("$19.99", Utils.formatMoney("1999"));
        assertEquals("$-.--", Utils.formatMoney(""));       // no balance known yet
        // A trailing ".0" is dropped, giving "1250".
        assertEquals("1250", Utils.formatTouchBalance("1250.0"));
        // In French the dollar sign follows the amount; the finally resets the language so later
        // tests see English.
        AppConfig.CURRENT_LANGUAGE = "fr";
        try {
            assertEquals("12.34$", Utils.toCurrency("1234"));
            assertEquals("19.99$", Utils.formatMoney("1999"));
        } finally {
            AppConfig.CURRENT_LANGUAGE = "en";
        }
    }

    @Test
    public void listShowsEmptyErrorExpiredAndOffline() {
        signedInAs(SAM, PASSWORD);
        TransactionHistoryActivity screen = open(TransactionHistoryActivity.class, new Intent(app, TransactionHistoryActivity.class));
        View list = screen.findViewById(R.id.history_listview_container);
        View notFound = screen.findViewById(R.id.history_not_found);
        // The signed-in sub-account has no refills yet, so the not-found view shows and the list
        // container is hidden.
        waitFor(() -> notFound.getVisibility() == View.VISIBLE, 10);      // no refills yet
        assertEquals(View.GONE, list.getVisibility());

        // A refill record is added for user "1003", and the card is set on the returned record.
        server.state.record(server.state.transactions, "1003", 1000).card = "5555";
        screen.onRefresh();   // the list's pull to refresh
        waitFor(() -> list.getVisibility() == View.VISIBLE, 10);
        assertEquals(View.GONE, notFound.getVisibility());

        // The route replaces the transactions handler: it still checks the user, then answers 500.
        server.route("api/transactions", c -> {
            c.user();
            throw new ReplacementServer.ApiError(500, "Database unavailable");
        });
        screen.onRefresh();
        waitFor(() -> notFound.getVisibility() == View.VISIBLE, 10);    // a server error shows "no history"
        assertEquals(View.GONE, list.getVisibility());

        String address = AppConfig.WASHBOARD_URL;
        // With the base address pointing at a closed local port, the request cannot connect, and
        // the screen shows the generic error dialog rather than the empty view.
        AppConfig.WASHBOARD_URL = "http://127.0.0.1:9";                 // no server there
        screen.onRefresh();
        waitFor(() -> "[Something went wrong. Please try again later.]".equals(dialogText()), 10);
        dismissDialog();
        AppConfig.WASHBOARD_URL = address;

        // With the token expired, the server refuses the session, and dismissing the dialog sends
        // the user to sign-in.
        server.expireSession(AppConfig.USER_TOKEN);
        screen.onRefresh();
        waitFor(() -> "[Your session has expired. Please sign in again.]".equals(dialogText()), 10);
        dismissDialog();
        assertEquals(SignInActivity2.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
