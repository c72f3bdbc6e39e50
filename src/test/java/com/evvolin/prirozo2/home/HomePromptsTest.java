/*
 * Walks the home screen's prompts in the order they appear after one sign-in. They are the updated
 * policy notice, a paged maintenance message followed by a second message, a sub-account
 * invitation the user accepts, and the rating prompt set off by a connectivity broadcast. Server
 * state and saved counters are seeded before open, so each prompt has its trigger at launch.
 */
package com.evvolin.prirozo2.home;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.RoomStatus.SpUtils;
import com.evvolin.prirozo2.config.ConfigManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import replacement.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The prompts the home screen raises from the server's answers. */
public class HomePromptsTest extends HomeTestBase {

    @Test
    public void policyMessageInvitationAndRatingPrompts() {
        State.SubAccount invite = new State.SubAccount();
        invite.applyId = "2";
        invite.mainId = "1002";
        invite.subId = "1001";
        // The invitation is in the server's state before sign-in, so it is part of the answers the
        // home screen receives.
        server.state.subAccounts.add(invite);
        signedInAs(ALEX, PASSWORD);
        SpUtils.putPPVersion(app, "0");          // the policy version accepted before; the server has "1"
        ConfigManager.saveSuccTimes(32);          // the 32nd successful start asks for a rating
        ConfigManager.saveCanRating(true);
        ConfigManager.saveNeedShowDialog(false);
        open();

        tap(R.id.tv_agree);
        assertEquals("1", SpUtils.getPPVersion(app));

        waitFor(() -> showing("Maintenance") != null, 10);
        assertTrue(shows(showing("Maintenance"), "1/3"));
        tap(R.id.tv_ok);
        waitFor(() -> showing("Room B is open") != null, 5);

        waitFor(() -> showing(string(R.string.invitation_from) + OLIVE) != null, 10);
        tap(R.id.tv_can);
        // The server's own record changes on acceptance, so waiting on its status proves the
        // request reached the server.
        waitFor(() -> "accepted".equals(invite.status), 10);

        // Sends the connectivity change the screen listens for, with a connected Wi-Fi network,
        // after which the rating prompt is expected.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)));
        waitFor(() -> showing(string(R.string.dig_msg_home_1, string(R.string.app_name))) != null, 5);
    }
}
