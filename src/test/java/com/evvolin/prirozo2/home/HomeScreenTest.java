/*
 * Opens the home screen through HomeTestBase and checks what it draws from the test server. It
 * covers the credit and bonus balances, the wallet picker swapping to a second payment method, the
 * balance surviving a simulated process restart, and the screens three home controls start.
 * Assertions wait on view text rather than fixed delays, since server answers arrive
 * asynchronously.
 */
package com.evvolin.prirozo2.home;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.BaseActivity;
import com.evvolin.prirozo2.MainActivity;
import com.evvolin.prirozo2.MyAccountWebActivity;
import com.evvolin.prirozo2.MyApplication;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.RefillActivity;
import com.evvolin.prirozo2.StaticState;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.subaccount.ChangeAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home screen after sign-in: balances from the server, the wallet picker, and its links. */
public class HomeScreenTest extends HomeTestBase {

    @Test
    public void showsBalancesAndSwitchesWallet() {
        Map<String, String> card = new HashMap<>();
        card.put("trans_type", "2");
        card.put("payment", "enable");
        card.put("name", "Campus card");
        card.put("status", "success");
        // Adds a second enabled payment method at the user's location; its trans_type "2" is what
        // the wallet setting holds once it is picked.
        server.state.location("LC1001").paymentMethods.add(card);
        openHome(ALEX);
        waitFor(() -> "$25.00".equals(text(R.id.tv_credit_balance)) && "+ $3.00 bonus".equals(text(R.id.tv_bonus_balance))
                && home.findViewById(R.id.ll_change_wallet).isShown(), 10);
        assertEquals("App wallet", text(R.id.tv_change_wallet_name));

        home.findViewById(R.id.ll_change_wallet).performClick();
        // The picker is a PopupWindow, not a dialog, so it is read from the application shadow
        // rather than with showing.
        PopupWindow picker = shadowOf(app).getLatestPopupWindow();
        RecyclerView wallets = picker.getContentView().findViewById(R.id.recycleView_user);
        // Without a window the popup's list creates no children until it is measured and laid out
        // by hand.
        wallets.measure(0, 0);
        wallets.layout(0, 0, 600, 400);
        // Index 1 is the second row; the assertions below show it is the campus card, with a zero
        // balance and the bonus line hidden.
        wallets.getChildAt(1).performClick();
        waitFor(() -> "Campus card".equals(text(R.id.tv_change_wallet_name)) && "$0.00".equals(text(R.id.tv_credit_balance)), 10);
        assertEquals("2", AppConfig.APP_SETTING_WALLET);
        assertEquals(View.GONE, home.findViewById(R.id.tv_bonus_balance).getVisibility());
    }

    @Test
    public void aReturningUserSeesTheBalanceAfterANewProcess() {
        // The snapshot is taken before sign-in, so restore puts the static fields of both classes
        // back to their pre-sign-in values.
        StaticState atInstall = new StaticState(AppConfig.class, BaseActivity.class);
        openHome(ALEX);
        waitFor(() -> "$25.00".equals(text(R.id.tv_credit_balance)), 10);
        controller.pause().stop().destroy();
        // a new process: the statics as the class loader leaves them, then MyApplication reads the preferences
        atInstall.restore();
        ((MyApplication) app).onCreate();
        // The screen is built directly rather than through open(), which would wait for the
        // privacy notice accepted in the first run.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        home = controller.get();
        waitFor(() -> "$25.00".equals(text(R.id.tv_credit_balance)) && "+ $3.00 bonus".equals(text(R.id.tv_bonus_balance)), 10);
    }

    @Test
    public void addFundsUserNameAndAddCardOpenTheirScreens() {
        openHome(ALEX);
        waitFor(() -> "$25.00".equals(text(R.id.tv_credit_balance)), 10);
        ShadowActivity screen = shadowOf(home);
        // Drops the intents the home screen started while opening, so each getNextStartedActivity
        // below returns the start from the click just before it.
        screen.clearNextStartedActivities();
        home.findViewById(R.id.iv_add_funds).performClick();
        assertEquals(RefillActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.bar_userinfo_tv).performClick();
        ShadowActivity.IntentForResult account = screen.getNextStartedActivityForResult();
        assertEquals(ChangeAccountActivity.class.getName(), account.intent.getComponent().getClassName());
        // The request code lets the home screen match the account screen's result when it returns.
        assertEquals(101, account.requestCode);
        home.findViewById(R.id.tv_add_card).performClick();
        assertEquals(MyAccountWebActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
    }
}
