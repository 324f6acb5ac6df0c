/*
 * Opens the flash-sale page from a link whose query carries channel=ch42. It waits until the
 * goods' 马上抢 label shows, then searches the server's log of served requests for a goods request
 * carrying sourceChannel=ch42.
 */
package com.heytap.store.business.marketing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A flash-sale link opened through the router keeps its channel: the page asks for the goods with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class SeckillChannelLinkTest extends ServedTest {

    @Test
    public void linkChannelReachesTheGoodsRequest() throws Exception {
        Activity main = StartedApp.startAndConsent();
        // The link's key is channel, but the request's key is sourceChannel; only the value ch42
        // must carry over.
        Activity page = StartedApp.openLink(main, "examplestore://www.examplestore.example/app/store/superdeal?channel=ch42");
        // Waiting for 马上抢 means the goods request has already been answered before the log is
        // searched.
        StartedApp.await(() -> StartedApp.texts(page).contains("马上抢"));
        assertTrue(server.served().toString(), server.served().stream()
                .anyMatch(s -> s.contains("/goods/v1/SeckillRound/goods/") && s.contains("sourceChannel=ch42")));
    }
}
