package com.oppo.store.deeplink;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.homemodule.HomeEventsActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Command-only links (no route, no alias) opened through the com.oppo DeepLinkInterpreter, as its in-app callers open
 * them: the router hands the link it can't match to GlobalDegradeService, which runs the command registered at start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class OppoCommandLinkTest extends ServedTest {

    @Test
    public void eventsCommandLinkOpensTheEventsPage() throws Exception {
        Activity page = StartedApp.openLink(StartedApp.startAndConsent(),
                "oppostore://www.store.example/app/store/bigevent?code=210011&title=%E8%80%B3%E6%9C%BA%E4%B8%93%E5%8C%BA");
        assertTrue(page.getClass().getName(), page instanceof HomeEventsActivity);
        assertTrue(StartedApp.texts(page).toString(), StartedApp.texts(page).contains("耳机专区"));
    }
}
