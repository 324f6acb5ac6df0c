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

/** The more-lives list, opened by the all-lives link: the server's lives, each with its state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class LivesListTest extends ServedTest {

    @Test
    public void listsTheServersLivesWithTheirState() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity list = StartedApp.openLink(main, "shopapp://www.store.example/app/store/all_lives");
        List<String> shown = StartedApp.texts(list);
        System.out.println("[lives list] " + shown);
        assertTrue(shown.toString(), list instanceof LivesListActivity);
        assertTrue(shown.toString(), shown.contains("Find X7 Ultra 影像直播") && shown.contains("Enco X2 降噪实测"));
        assertTrue(shown.toString(), shown.indexOf("未开始") > shown.indexOf("Enco X2 降噪实测"));
        assertTrue(shown.toString(), shown.indexOf("未开始") < shown.indexOf("Reno11 人像课堂"));
        // a card's shop name stands below its title and sub title, not over them
        assertTrue(StartedApp.crowded(list.getWindow().getDecorView()).toString(),
                StartedApp.crowded(list.getWindow().getDecorView()).isEmpty());
    }
}
