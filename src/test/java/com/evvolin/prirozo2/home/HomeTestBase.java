package com.evvolin.prirozo2.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evvolin.prirozo2.AppTestBase;
import com.evvolin.prirozo2.BaseActivity;
import com.evvolin.prirozo2.MainActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.services.BluetoothLeService;
import com.google.zxing.client.android.Intents;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import replacement.reader.LaundryReader;

import static org.robolectric.Shadows.shadowOf;

/** The home screen as the app opens it after sign-in, with Bluetooth on and a reader nearby. */
public abstract class HomeTestBase extends AppTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity home;
    protected LaundryReader reader;

    @Before
    public void phone() {
        // the cycles a previous screen left in memory
        BaseActivity.cycleList.clear();
        BaseActivity.statusMap.clear();
        BaseActivity.parentList.clear();
        BaseActivity.machineTimerMap.values().forEach(BaseActivity.MyCountDownTimer::cancel);
        BaseActivity.machineTimerMap.clear();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Android binds the home screen to the app's BLE service
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                service.onBind(new Intent(app, BluetoothLeService.class)));
    }

    @After
    public void switchOff() {
        if (reader != null) {
            reader.switchOff();
        }
        if (controller != null) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen the test left broken
            }
        }
    }

    /** Signs in and opens the home screen the way the sign-in screen does. */
    protected MainActivity openHome(String email) {
        signedInAs(email, PASSWORD);
        return open();
    }

    /** Opens the home screen (after sign-in) and accepts the privacy notice it shows first. */
    protected MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        home = controller.get();
        waitFor(() -> showing(R.id.dialog_privacy_ok) != null, 10);
        showing(R.id.dialog_privacy_ok).findViewById(R.id.dialog_privacy_ok).performClick();
        // the wallets arrive from the server (encrypted wallet balance) before the user can start
        waitFor(() -> !AppConfig.APP_SUCCESS_WALLET_LIST.isEmpty(), 10);
        return home;
    }

    /** The reader of machine 1 in room R11 of the test location. */
    protected LaundryReader readerOf(String serial, String label) {
        reader = new LaundryReader(SRC_NEW, serial, label, server.readerKey());
        reader.uln = "LC1001";
        reader.roomId = "R11";
        return reader.switchOn();
    }

    /** Scans the machine's label QR: zxing hands its result back to the screen. */
    protected void scanLabel(String qr) {
        home.findViewById(R.id.rl_scan_qr_code).performClick();
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, qr));
    }

    /** Types the machine number into the dialog the input button opens. */
    protected void typeNumber(String number) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        home.findViewById(R.id.rl_input_machine_number).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.item_input_vendorid)).setText(number);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits for the dialog holding the view and taps that view. */
    protected void tap(int viewId) {
        waitFor(() -> showing(viewId) != null, 20);
        showing(viewId).findViewById(viewId).performClick();
    }

    protected String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** The dialog on screen that holds the view, or null. */
    protected static Dialog showing(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) {
                return d;
            }
        }
        return null;
    }

    /** The latest dialog on screen that shows the text, or null. */
    protected static Dialog showing(String text) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (shows(d, text)) {
                found = d;
            }
        }
        return found;
    }

    protected static boolean shows(Dialog d, String text) {
        return d != null && d.isShowing() && contains(d.getWindow().getDecorView(), text);
    }

}
