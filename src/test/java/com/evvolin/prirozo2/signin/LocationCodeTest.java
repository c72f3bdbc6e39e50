/*
 * Checks each way a location code reaches sign-in: typed into the code dialog, read from a scanned
 * QR result, found from a machine number over Bluetooth, and refused by the server. typeInDialog
 * opens the dialog, checks its title, types the code as key events and confirms. An accepted code
 * must set AppConfig.SRC and lead to SignInActivity2; a refused one leaves SRC empty.
 */
package com.evvolin.prirozo2.signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.SignInActivity2;
import com.evvolin.prirozo2.SplashActivity;
import com.evvolin.prirozo2.SrcActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import replacement.reader.LaundryReader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** SrcActivity takes the location code typed (7 characters) or from a scanned QR, then hands over to sign-in. */
public class LocationCodeTest extends SigninTestBase {

    /** Types the code on the keyboard, key by key, into the boxes of the code dialog. */
    private void typeInDialog(SrcActivity src, String code) {
        src.findViewById(R.id.src_enter_img).performClick();
        // Takes the newest dialog, expected to be the code dialog just opened, and checks its
        // title before typing into it.
        Dialog input = ShadowDialog.getLatestDialog();
        assertEquals(src.getString(R.string.rqrc_input_src_title),
                ((TextView) input.findViewById(R.id.dialog_src_title)).getText().toString());
        EditText box = input.findViewById(R.id.dialog_src_edit).findViewById(R.id.et);
        // Each character becomes virtual-keyboard key events dispatched one at a time, so the box
        // handles them as typed keys rather than getting the whole text at once.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(code.toCharArray())) {
            box.dispatchKeyEvent(key);
        }
        input.findViewById(R.id.dialog_src_ok).performClick();
    }

    @Test
    public void typedOrScannedCodeLeadsToSignIn() {
        SrcActivity src = open(SrcActivity.class);
        // "MPL001" has six characters, one short of seven, so the code_7_digits notice shows and
        // SRC stays empty.
        typeInDialog(src, "MPL001");
        pressOk(dialogShowing(string(R.string.code_7_digits)));
        assertEquals("", AppConfig.SRC);

        typeInDialog(src, SRC_NEW);
        SignInActivity2 signIn = follow();
        assertEquals(SRC_NEW, AppConfig.SRC);
        waitFor(() -> "Maple Court Laundry".contentEquals(((TextView) signIn.findViewById(R.id.signin_address)).getText()), 10);

        // a location's QR label holds its code in angle brackets; zxing hands it back
        SrcActivity again = open(SrcActivity.class);
        again.findViewById(R.id.src_scan_img).performClick();
        Intent scan = shadowOf(again).getNextStartedActivityForResult().intent;
        // The scan result wraps SRC_OLD in angle brackets; AppConfig.SRC must end up holding the
        // code without them.
        shadowOf(again).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "<" + SRC_OLD + ">"));
        assertEquals("SignInActivity2", screen(started()));
        assertEquals(SRC_OLD, AppConfig.SRC);
    }

    @Test
    public void codeFromAMachineFoundOverBluetooth() {
        // The reader is built with the location SRC_NEW, two further values and the test server's
        // reader key, and is switched on before the splash screen starts; the finally block
        // switches it off even when an assertion fails.
        LaundryReader reader = new LaundryReader(SRC_NEW, "000101", "005", server.readerKey()).switchOn();
        try {
            open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class));
            SrcActivity src = follow();
            // Idling the main looper lets the location screen finish its queued start-up work
            // before the machine-number button is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            // "Machine number": the user types the number on the machine's label
            src.findViewById(R.id.src_machine_num).performClick();
            AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.item_input_vendorid)).setText("5");
            // Confirming machine number 5 must lead to sign-in at SRC_NEW, showing the location's
            // address.
            input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            SignInActivity2 signIn = follow();
            assertEquals(SRC_NEW, AppConfig.SRC);
            waitFor(() -> "Maple Court Laundry".contentEquals(((TextView) signIn.findViewById(R.id.signin_address)).getText()), 10);
        } finally {
            reader.switchOff();
        }
    }

    @Test
    public void codeTheServerDoesNotKnowGoesBackToLocationEntry() {
        // "ZZZ9999" has seven characters and so passes the length rule; the refusal comes from the
        // server, and confirming it returns to SrcActivity with SRC cleared.
        atLocation("ZZZ9999");
        open(SignInActivity2.class);
        pressOk(dialogShowing(string(R.string.err_title_loc_not_found)));
        assertEquals("SrcActivity", screen(started()));
        assertEquals("", AppConfig.SRC);
    }
}
