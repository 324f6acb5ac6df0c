/*
 * Opens the interactive messages once while online, so the page fetches and caches the praises,
 * then cuts the network and opens them again. The same three praises are expected, now coming from
 * the cache.
 */
package com.oppo.community.feature.msgnotify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;

/** The interactive messages keep the praises they showed: reopened offline, the page shows them from its cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class InteractiveMessagesOfflineTest extends ServedTest {

    @Test
    public void showsThePraisesSeenOnlineWhenReopenedOffline() throws Exception {
        StartedApp.online();
        Activity main = StartedApp.startAndConsent();
        Activity centre = StartedApp.openRoute(main, "/messagecomponent/MessageActivity", null);
        StartedApp.tap(centre.getWindow().getDecorView(), "互动消息", true);
        // Closing the first message screen makes the second tap start a new screen that loads
        // again.
        StartedApp.openStarted(centre).finish();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Empty capabilities on the active network leave it without internet, so the second
        // opening sees the device as offline.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        StartedApp.tap(centre.getWindow().getDecorView(), "互动消息", true);
        List<String> shown = StartedApp.texts(StartedApp.openStarted(centre));
        System.out.println("[offline] " + shown);
        // Three is the count shown while online, so a lower count means the cache kept fewer
        // praises.
        assertEquals(shown.toString(), 3, shown.stream().filter("赞了你的帖子"::equals).count());
    }
}
