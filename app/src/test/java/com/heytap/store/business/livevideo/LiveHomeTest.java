package com.heytap.store.business.livevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** The live home, opened by its route: the server's lives, the ones on air first, then the announced ones to book. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class LiveHomeTest extends ServedTest {

    @Test
    public void listsTheServersLives() throws Exception {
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
    }
}
