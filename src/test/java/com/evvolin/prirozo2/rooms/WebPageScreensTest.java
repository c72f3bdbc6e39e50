package com.evvolin.prirozo2.rooms;

import android.content.Intent;
import android.webkit.WebView;

import com.evvolin.prirozo2.HelpWebActivity;
import com.evvolin.prirozo2.PeakTimeGraphWebActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.RoomWebActivity;
import com.evvolin.prirozo2.config.AppConfig;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

@Config(shadows = PostingWebView.class)
public class WebPageScreensTest extends RoomsTestBase {

    private static PostingWebView web(android.app.Activity screen) {
        return Shadow.extract((WebView) screen.findViewById(R.id.webView1));
    }

    /** The server's answer to the form the screen posted: where it sends the WebView. */
    private static String redirect(PostingWebView web) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(web.postedUrl).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(web.postedData.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, c.getResponseCode());
        return c.getHeaderField("Location");
    }

    @Test
    public void webPagesGetTheirAddressAndSignInData() throws Exception {
        openHome(ALEX);
        String base = server.baseUrl();
        String session = "user_id=1001&token=" + AppConfig.USER_TOKEN + "&url=";

        drawer(R.id.nav_peak_time_graph);
        PostingWebView peak = web(next(PeakTimeGraphWebActivity.class));
        assertEquals(base + "/auth/mobile_access", peak.postedUrl);
        assertEquals(session + base + "/tenant/peak_time", peak.postedData);
        assertEquals(base + "/tenant/peak_time", redirect(peak));

        drawer(R.id.nav_help);
        HelpWebActivity help = next(HelpWebActivity.class);
        waitFor(() -> web(help).getLastLoadedUrl() != null, 10);
        assertEquals(base + "/help", web(help).getLastLoadedUrl());

        // nothing in the app starts the room status web page
        PostingWebView room = web(show(RoomWebActivity.class, new Intent(app, RoomWebActivity.class)));
        assertEquals(session + base + "/admin/laundry?location_id=101", room.postedData);   // user level 1
        assertEquals(base + "/admin/laundry?location_id=101", redirect(room));
    }
}
