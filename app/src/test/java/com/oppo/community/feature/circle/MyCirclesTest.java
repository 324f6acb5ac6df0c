package com.oppo.community.feature.circle;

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

/** Signed in, the all-circles page opens with the circles the test user has joined (摄影圈), ahead of every circle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MyCirclesTest extends ServedTest {

    @Test
    public void showsTheJoinedCirclesFirst() throws Exception {
        Activity main = StartedApp.startSignedIn();
        Activity circles = StartedApp.openRoute(main, "/circle/list", null);
        List<String> shown = StartedApp.texts(circles);
        System.out.println("[circles] " + shown);
        List<String> mine = shown.subList(0, shown.lastIndexOf("全部圈子")); // ahead of the all-circles list's tab
        assertTrue(shown.toString(), mine.contains("摄影圈") && !mine.contains("旅行圈"));
    }
}
