package com.heytap.store.business.livevideo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A live card's link opens the live room, which shows its anchor account from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class LiveRoomLinkTest extends ServedTest {

    @Test
    public void liveLinkOpensTheRoom() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity room = StartedApp.openLink(main, "shopapp://www.store.example/app/store/live?stream_id=LS801");
        List<String> shown = StartedApp.texts(room);
        System.out.println("[live room link] " + shown);
        assertTrue(room.getClass().getName(), room instanceof TCAudienceActivity);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.endsWith(" 官方直播间"))); // live LS801's anchor account
    }
}
