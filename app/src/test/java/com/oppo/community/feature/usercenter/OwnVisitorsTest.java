package com.oppo.community.feature.usercenter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.community.feature.usercenter.ui.own.MyVisitorsActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The community home's avatar signs the test user in and opens its own page; the page's visitor entry lists who
 * visited it, the latest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class OwnVisitorsTest extends ServedTest {

    @Test
    public void listsTheVisitorsOfTheOwnPage() throws Exception {
        Activity own = StartedApp.openOwnPage();
        Activity visitors = StartedApp.tapAndOpen(own, "visitor_layout");
        assertTrue(visitors instanceof MyVisitorsActivity);
        List<String> shown = StartedApp.texts(visitors);
        System.out.println("[visitors] " + shown);
        assertTrue(shown.toString(), shown.contains("摄影达人") && shown.indexOf("旅行日记") < shown.indexOf("摄影达人"));
    }
}
