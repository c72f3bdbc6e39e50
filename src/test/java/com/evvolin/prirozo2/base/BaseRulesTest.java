/*
 * Robolectric tests for rules kept by BaseActivity, ConfigManager, Validation and
 * VerificationCodeView. The tests change the static fields of AppConfig and BaseActivity directly.
 * appState snapshots those fields when JUnit creates the test instance, and the @After method runs
 * pending main-thread work and then restores them, so each test starts from the same statics.
 */
package com.evvolin.prirozo2.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.evvolin.prirozo2.AboutActivity;
import com.evvolin.prirozo2.BaseActivity;
import com.evvolin.prirozo2.StaticState;
import com.evvolin.prirozo2.CycleStatusActivity;
import com.evvolin.prirozo2.MyApplication;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.SignInActivity2;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.models.AccountBalance;
import com.evvolin.prirozo2.models.HomeMachineTimerEvent;
import com.evvolin.prirozo2.models.RoomStatus;
import com.evvolin.prirozo2.utils.Validation;
import com.evvolin.prirozo2.utils.customview.VerificationCodeView;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test for each rule the shared base classes decide. */
@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    /**
     * JUnit creates a new instance for each test method, so this snapshot is taken before each
     * test runs.
     */
    private final StaticState appState = new StaticState(AppConfig.class, BaseActivity.class);

    @After
    public void idle() {
        // Pending main-thread tasks run before the statics are restored, so they act on this
        // test's state and not on the restored state.
        shadowOf(Looper.getMainLooper()).idle();
        appState.restore();
    }

    @Test
    public void savedConfigIsReadBackByInitData() {
        AppConfig.USER_ID = "42";
        AppConfig.USER_TOKEN = "tok";
        AppConfig.AUTO_REFILL = "0";
        ConfigManager.saveUserInfo();
        ConfigManager.saveLanguage("fr");
        // Saves wallet type "3" as the selected wallet, and a wallet list with one entry carrying
        // card number 5555 and balance 1250.
        ConfigManager.saveWallentSelect("3", 0);
        ConfigManager.saveSupportWalletList(new ArrayList<>(Collections.singletonList(new Gson().fromJson(
                "{trans_type:'3',status:'success',card_number:'5555',balance:'1250'}",
                AccountBalance.AccountBalanceBean.class))));

        // a restart: the statics are back at their initial values, then initData reloads them
        AppConfig.USER_ID = AppConfig.USER_TOKEN = "";
        AppConfig.AUTO_REFILL = "1";
        AppConfig.APP_SETTING_LANGUAGE = "auto";
        AppConfig.APP_SETTING_WALLET = "1";
        // initData must read the selected wallet's card number and balance back from the saved
        // wallet list, and the other values from the saved settings.
        ConfigManager.initData();

        assertEquals("42", AppConfig.USER_ID);
        assertEquals("tok", AppConfig.USER_TOKEN);
        assertEquals("0", AppConfig.AUTO_REFILL);
        assertEquals("fr", AppConfig.APP_SETTING_LANGUAGE);
        assertEquals("3", AppConfig.APP_SETTING_WALLET);
        assertEquals("5555", AppConfig.APP_SETTING_CARDNUM);
        assertEquals("1250", AppConfig.APP_SETTING_BALANCE);
        assertEquals(1, AppConfig.APP_SUCCESS_WALLET_LIST.size());
    }

    @Test
    public void validationAcceptsOnlyWellFormedEmail() {
        assertTrue(Validation.isValidEmail("jane.doe@example.com"));
        // Rejects null, empty, a missing @ or domain, a missing local part, and a space in the
        // local part.
        for (String bad : new String[]{null, "", "jane.doe", "jane@", "@example.com", "jane doe@example.com"}) {
            assertFalse(bad, Validation.isValidEmail(bad));
        }
    }

    @Test
    public void logoutClearsTheUserAndReturnsToSignIn() throws Exception {
        AppConfig.USER_ID = "42";
        AppConfig.USER_TOKEN = "tok";
        ConfigManager.saveUserInfo();
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();

        // logout(String) is declared on BaseActivity and is reached through reflection with
        // setAccessible.
        Method logout = BaseActivity.class.getDeclaredMethod("logout", String.class);
        logout.setAccessible(true);
        logout.invoke(screen, "session expired");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog only starts the logout; idling the main looper lets the posted
        // work run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignInActivity2.class.getName(), next.getComponent().getClassName());
        // The sign-in screen must be started with FLAG_ACTIVITY_CLEAR_TASK. The current screen
        // must finish, and both statics and stored preferences must lose the user id and token.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
        assertEquals("", AppConfig.USER_ID);
        assertEquals("", AppConfig.USER_TOKEN);
        assertFalse(MyApplication.sharedPref.contains("user_id"));
        assertFalse(MyApplication.sharedPref.contains("user_token"));
    }

    /** Records the tags the home screen's subscriber receives. */
    public static class HomeSubscriber {
        /**
         * Tags are recorded in the order in which events arrive.
         */
        final List<Integer> tags = new ArrayList<>();

        @Subscribe
        public void onMachineFinish(HomeMachineTimerEvent event) {
            tags.add(event.getTag());
        }
    }

    @Test
    public void cycleTimerPostsTheTagsItsSubscribersHandle() {
        // This machine is added to cycleList, so the cycle screen starts with a visible list.
        RoomStatus machine = new RoomStatus();
        machine.setUln("u1");
        machine.setRoomId("r1");
        machine.setLabelId("7");
        machine.setRoomName("Room A");
        BaseActivity.cycleList.add(machine);
        HomeSubscriber home = new HomeSubscriber();
        EventBus.getDefault().register(home);
        try {
            // A two-minute timer ticking each minute. Idling for 121 seconds carries it past its
            // end.
            new BaseActivity.MyCountDownTimer(120_000L, 60_000L, BaseActivity.statusMap, BaseActivity.parentList,
                    machine).start();
            CycleStatusActivity cycles = Robolectric.buildActivity(CycleStatusActivity.class).setup().get();
            View list = cycles.findViewById(R.id.elv_cycleStatus);
            View empty = cycles.findViewById(R.id.cycle_not_found);
            assertEquals(View.VISIBLE, list.getVisibility());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
            // the cycle ended: home restarts the timer for the hour the finished machine stays listed
            assertTrue(home.tags.toString(), home.tags.contains(14));
            assertTrue(machine.isInHour());
            assertEquals(60 * 60 * 1000L, machine.getRemainingTime());
            List<Notification> shown = shadowOf((NotificationManager) cycles.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getAllNotifications();
            assertEquals(1, shown.size());
            assertEquals("cycleNotification",
                    shadowOf(shown.get(0).contentIntent).getSavedIntent().getStringExtra("fromWhat"));

            home.tags.clear();
            // A second timer runs for the remaining hour. Idling for 61 minutes carries it past
            // its end.
            new BaseActivity.MyCountDownTimer(machine.getRemainingTime(), 60_000L, BaseActivity.statusMap,
                    BaseActivity.parentList, machine).start();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
            // the hour is over: the machine leaves both lists, home saves (5) and both screens refresh (2)
            assertTrue(home.tags.toString(), home.tags.containsAll(List.of(5, 2)));
            assertTrue(BaseActivity.cycleList.isEmpty());
            assertTrue(BaseActivity.statusMap.isEmpty());
            assertEquals(View.VISIBLE, empty.getVisibility());
            assertEquals(View.GONE, list.getVisibility());
        } finally {
            // Runs even when an assertion fails. This stops the subscriber from receiving events
            // in later tests and empties the shared BaseActivity collections.
            EventBus.getDefault().unregister(home);
            BaseActivity.cycleList.clear();
            BaseActivity.statusMap.clear();
            BaseActivity.parentList.clear();
        }
    }

    @Test
    public void verificationCodeViewReturnsTypedDigitsWithoutSeparators() {
        // A bare activity hosts the bonus layout, so the view can be tested apart from its own
        // screen.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.activity_get_bonus);
        VerificationCodeView phone = activity.findViewById(R.id.vcv_bonus_phone);
        EditText input = phone.findViewById(R.id.et);
        // Digits are appended one at a time, as typing would add them, and not set all at once.
        for (char c : "5551234567".toCharArray()) {
            input.append(String.valueOf(c));
        }
        assertEquals("5551234567", phone.getInputContent());
    }
}
