package com.evvolin.prirozo2.signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.SignInActivity2;
import com.evvolin.prirozo2.SrcActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** SrcActivity takes the location code typed (7 characters) or from a scanned QR, then hands over to sign-in. */
public class LocationCodeTest extends SigninTestBase {

    private void typeInDialog(SrcActivity src, String code) {
        src.findViewById(R.id.src_enter_img).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        typeCode(input.findViewById(R.id.dialog_src_edit), code);
        input.findViewById(R.id.dialog_src_ok).performClick();
    }

    @Test
    public void typedOrScannedCodeLeadsToSignIn() {
        SrcActivity src = open(SrcActivity.class);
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
        shadowOf(again).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "<" + SRC_OLD + ">"));
        assertEquals("SignInActivity2", screen(started()));
        assertEquals(SRC_OLD, AppConfig.SRC);
    }

    @Test
    public void codeTheServerDoesNotKnowGoesBackToLocationEntry() {
        atLocation("ZZZ9999");
        open(SignInActivity2.class);
        pressOk(dialogShowing(string(R.string.err_title_loc_not_found)));
        assertEquals("SrcActivity", screen(started()));
        assertEquals("", AppConfig.SRC);
    }
}
