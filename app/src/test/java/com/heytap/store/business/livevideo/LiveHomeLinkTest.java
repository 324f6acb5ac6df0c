/*
 * Feeds the broadcastlist deep link to DeepLinkInterpreter from the main activity and takes the
 * activity that main then started. The test checks that this activity is LiveHomeActivity and that
 * it shows two of the server's live titles.
 */
package com.heytap.store.business.livevideo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The broadcastlist link (its command opens JIMU://live/live_aggregation) opens the live home with the server's lives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, instrumentedPackages = {"com.tencent.liteav", "com.tencent.rtmp"}) // the first live on air plays (LiveHomeTest)
public class LiveHomeLinkTest extends ServedTest {

    @Test
    public void broadcastListLinkOpensTheLiveHome() throws Exception {
        Activity main = StartedApp.startAndConsent();
        // The link is interpreted from main with a null second argument.
        new DeepLinkInterpreter("oppostore://www.store.example/app/store/broadcastlist").operate(main, null);
        // The home is read from what main started, so the checks cover the link's routing rather
        // than a direct route.
        Activity home = StartedApp.openStarted(main);
        List<String> shown = StartedApp.texts(home);
        System.out.println("[live home link] " + shown);
        // The message carries the started class's name, so a wrong target shows in the failure.
        assertTrue(home.getClass().getName(), home instanceof LiveHomeActivity);
        assertTrue(shown.toString(), shown.contains("Find X7 Ultra 影像直播") && shown.contains("Reno11 人像课堂"));
    }
}
