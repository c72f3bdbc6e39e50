/*
 * Tests the shared dialog helpers: pressing a button must run its listener and close the dialog.
 * Each test gets a new bare AppCompatActivity to host dialogs. latest() fetches the dialog
 * Robolectric saw shown most recently. click() presses a button and then idles the main looper, so
 * that posted dismissal and listener work run before the assertions.
 */
package com.evvolin.prirozo2.base;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.CenterDialog;
import com.evvolin.prirozo2.utils.CommonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared dialogs: a button calls its listener and the dialog closes. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private AppCompatActivity activity;
    /**
     * Listener calls are recorded as strings, so one toString comparison checks both which
     * listener ran and how many times.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commonDialogButtonsCallListenersAndDismiss() {
        // The single dialog's listener is called on dismissal, so pressing the positive button
        // must produce exactly one "dismissed".
        CommonDialog.openSingleDialog(activity, "t", "m", d -> calls.add("dismissed"));
        AlertDialog single = latest();
        click(single, DialogInterface.BUTTON_POSITIVE);
        assertFalse(single.isShowing());
        assertEquals("[dismissed]", calls.toString());

        // Each button is tried on a new double dialog. The matching listener must receive the
        // button constant it was pressed with, and the other listener must not run.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            calls.clear();
            CommonDialog.openDoubleDialog(activity, "yes", "no", "t", "m",
                    (d, w) -> calls.add("yes " + w), (d, w) -> calls.add("no " + w), null);
            AlertDialog dbl = latest();
            click(dbl, which);
            assertFalse(dbl.isShowing());
            assertEquals("[" + (which == DialogInterface.BUTTON_POSITIVE ? "yes " : "no ") + which + "]",
                    calls.toString());
        }
    }

    @Test
    public void centerDialogItemDismissesAndCallsListener() {
        // The dialog is given the layout and the ids of the views that respond to clicks.
        CenterDialog dialog = new CenterDialog(activity, R.layout.dialog_privacy,
                new int[]{R.id.dialog_privacy_cancel, R.id.dialog_privacy_ok});
        List<Object> got = new ArrayList<>();
        // The listener must receive this dialog instance and the clicked view, after the dialog
        // has closed.
        dialog.setOnCenterItemClickListener((d, v) -> {
            got.add(d);
            got.add(v.getId());
        });
        dialog.show();
        dialog.findViewById(R.id.dialog_privacy_ok).performClick();
        assertFalse(dialog.isShowing());
        assertSame(dialog, got.get(0));
        assertEquals(R.id.dialog_privacy_ok, got.get(1));
    }

    @Test
    public void alertDialogViewsAreTheShownOnesAndBackCannotCloseIt() {
        // as MainActivity's search dialog: not cancelable, closed by its own cancel button
        com.evvolin.prirozo2.dialog.AlertDialog dialog = new com.evvolin.prirozo2.dialog.AlertDialog.Builder(activity)
                .setCancelable(false).setContentView(R.layout.dialog_search_bt).create();
        dialog.show();
        // getView must return the view actually shown: the listener is set on it, but the click is
        // made through findViewById.
        View cancel = dialog.getView(R.id.dialog_search_cancel);
        cancel.setOnClickListener(v -> dialog.cancel());
        // Because the dialog is not cancelable, Back must leave it open; only its own cancel
        // button closes it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_search_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
