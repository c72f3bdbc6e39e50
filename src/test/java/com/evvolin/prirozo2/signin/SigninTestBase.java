package com.evvolin.prirozo2.signin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evvolin.prirozo2.AppTestBase;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.SignInActivity2;
import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.services.BluetoothLeService;
import com.evvolin.prirozo2.utils.Utils;
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Follows the screens the app starts itself: each started Intent is opened as Android would. */
public abstract class SigninTestBase extends AppTestBase {

    private final List<ActivityController<?>> open = new ArrayList<>();

    @Before
    public void device() throws ReflectiveOperationException {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                service.onBind(new Intent(app, BluetoothLeService.class)));
        // on the device: the sign-in screens of Google Play services and Facebook (the stand-ins' Intents), Settings
        for (String action : new String[]{GoogleSignInApi.ACTION_SIGN_IN, CallbackManager.ACTION_LOGIN, Settings.ACTION_SETTINGS}) {
            otherAppAnswers(new Intent(action));
        }
        // Utils.isFastClick drops a click within 2 s of the last one: the last test's click is not this user's
        Field lastClick = Utils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : open) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        // process-wide state that MyApplication.onCreate does not reload for the next test
        AppConfig.THIRD_BOARD = "0";
        AdvertisingManager.sAdFlag = false;
        AdvertisingManager.getInstance().setLevel(AdvertisingManager.LEVEL_LOW);
    }

    /** Opens the screen an Intent names, through its whole start (create, start, resume). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            open.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(new Intent(app, type));
    }

    protected ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> c : open) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new AssertionError("not opened here: " + activity);
    }

    /** Waits for the next screen the app starts and returns its Intent. */
    protected Intent started() {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next[0] = shadowOf(app).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null;
        }, 20);
        return next[0];
    }

    /** Lets answers on their way arrive (about a second), for checks that nothing follows. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end, 5);
    }

    /** Waits for the next screen the app starts and opens it. */
    protected <T extends Activity> T follow() {
        return open(started());
    }

    protected static String screen(Intent intent) {
        return intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    /** The sign-in screen with the location's name shown, i.e. the server's config and location loaded. */
    protected SignInActivity2 signInScreen() {
        SignInActivity2 screen = open(SignInActivity2.class);
        TextView address = screen.findViewById(R.id.signin_address);
        waitFor(() -> !"--".contentEquals(address.getText()), 10);
        return screen;
    }

    protected static void setText(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types into a field key by key, so the screens' formatting watchers run. */
    protected static void typeKeys(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** Types a code into a VerificationCodeView, one box per key. */
    protected static void typeCode(View codeView, String code) {
        EditText input = codeView.findViewById(R.id.et);
        for (char c : code.toCharArray()) {
            input.setText(String.valueOf(c));
        }
    }

    /** Waits for a dialog on screen that shows the text. */
    protected static Dialog dialogShowing(String text) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && contains(d.getWindow().getDecorView(), text)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        }, 10);
        return found[0];
    }

    protected static void pressOk(Dialog dialog) {
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Neither preferences file of the app holds the password as typed. */
    protected void assertPasswordNotStoredPlain(String password) {
        for (String file : new String[]{"sp_config", "com.evvolin.prirozo.PREFERENCE_FILE_KEY"}) {
            assertFalse(file, app.getSharedPreferences(file, Context.MODE_PRIVATE).getAll().containsValue(password));
        }
    }
}
