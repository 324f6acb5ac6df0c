package com.heytap.store.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.Collections;
import java.util.List;

/** The events link (bigevent) opens the native events page of its OMS id: the server's page of that id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class HomeEventsTest extends ServedTest {

    @Test
    public void eventsLinkShowsThePageOfItsOmsId() throws Exception {
        Activity main = StartedApp.startAndConsent();
        // 210011: the stand-in's page of the second first-level category (耳机音箱), its goods by sales
        new DeepLinkInterpreter("oppostore://www.store.example/app/store/bigevent?code=210011&title=%E8%80%B3%E6%9C%BA%E4%B8%93%E5%8C%BA")
                .operate(main, null);
        Activity events = StartedApp.openStarted(main);
        List<String> shown = StartedApp.texts(events);
        System.out.println("[events] " + shown);
        assertTrue(events.getClass().getName(), events instanceof HomeEventsActivity);
        assertTrue(server.served().toString(), server.served().stream().anyMatch(r -> r.startsWith("GET /configs/web/advert/210011")));
        assertTrue(shown.toString(), shown.contains("耳机专区"));
        assertTrue(shown.toString(), shown.contains("Enco X2") && shown.contains("蓝牙音箱"));
        assertFalse(shown.toString(), shown.contains("Find X7 Ultra"));
        // each goods once: the page's goods floor lists them, not as tabs of a recommend feed
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "Enco Air3"));
    }
}
