/*
 * Opens the live home by its route, taps the first 预约, and lets the app settle. It then checks
 * that the user is signed in, that the subscribe path reached the server and that the card now
 * reads 已预约.
 */
package com.heytap.store.business.livevideo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.usercenter.UserCenterSDK;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live home: tapping 预约 on an announced live signs the user in, books it with the server and marks it 已预约. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, instrumentedPackages = {"com.tencent.liteav", "com.tencent.rtmp"}) // the first live on air plays (LiveHomeTest)
public class LiveHomeBookTest extends ServedTest {

    @Test
    public void bookingAnAnnouncedLiveMarksItBooked() throws Exception {
        // Set before the app starts, so the app sees a connection from its first request on.
        StartedApp.online();
        Activity main = StartedApp.startAndConsent();
        Activity home = StartedApp.openRoute(main, "/live/live_aggregation", null);
        // Checking the label's absence first shows that the later 已预约 comes from the tap, not from
        // the server's list.
        assertFalse(StartedApp.texts(home).toString(), StartedApp.texts(home).contains("已预约"));
        StartedApp.tap(home.getWindow().getDecorView(), "预约", true);
        // Lets the sign-in, the subscribe request and the relabel finish before the checks.
        StartedApp.settle();

        assertTrue("the tap signed in", UserCenterSDK.getInstance().isLoggedIn());
        assertTrue(server.served().toString(),
                server.served().stream().anyMatch(r -> r.contains("/live/app/lives/v1/subscribe")));
        assertTrue(StartedApp.texts(home).toString(), StartedApp.texts(home).contains("已预约"));
    }
}
