package com.heytap.store.business.livevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

/**
 * The live home, opened by its route: the server's lives, the ones on air first, then the announced ones to book; a
 * tapped card opens its room. The first live on air plays on its card: the LiteAV player's native library isn't in
 * the JVM, so its classes run instrumented (their native methods do nothing).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, instrumentedPackages = {"com.tencent.liteav", "com.tencent.rtmp"})
public class LiveHomeTest extends ServedTest {

    @Test
    public void listsTheServersLivesAndACardOpensItsRoom() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity home = StartedApp.openRoute(main, "/live/live_aggregation", null);
        List<String> shown = StartedApp.texts(home);
        System.out.println("[live home] " + shown);
        assertTrue(shown.toString(), shown.contains("Find X7 Ultra 影像直播"));
        assertTrue(shown.toString(), shown.contains("Enco X2 降噪实测"));
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "Reno11 人像课堂"));
        assertTrue(shown.toString(), shown.contains("100W 闪充专场"));
        assertTrue(shown.toString(), shown.indexOf("Enco X2 降噪实测") < shown.indexOf("Reno11 人像课堂"));
        assertTrue(shown.toString(), shown.contains("预约"));

        StartedApp.tap(home.getWindow().getDecorView(), "100W 闪充专场", true); // announced: no pull address yet
        Intent announced = StartedApp.started(home);
        assertEquals(String.valueOf(announced), TCAudienceActivity.class.getName(), announced.getComponent().getClassName());
        assertEquals("LS804", announced.getStringExtra("stream_id"));

        StartedApp.tap(home.getWindow().getDecorView(), "Find X7 Ultra 影像直播", true); // on air: with its pull address
        Activity room = StartedApp.openStarted(home);
        List<String> inRoom = StartedApp.texts(room);
        System.out.println("[live home card] " + room.getIntent().getExtras() + " " + inRoom);
        assertTrue(room.getClass().getName(), room instanceof TCAudienceActivity);
        assertTrue(String.valueOf(room.getIntent().getExtras()), String.valueOf(room.getIntent().getExtras())
                .contains("pll_url=" + URLEncoder.encode(server.baseUrl() + "/live/LS801.flv", "UTF-8")));
        assertTrue(inRoom.toString(), inRoom.contains("OPPO 官方直播间"));
    }
}
