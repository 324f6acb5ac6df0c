package com.oppo.community.feature.circle;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A circle's page, opened by its route from the started app: the server's circle and its member count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CircleDetailTest extends ServedTest {

    @Test
    public void showsTheCircleOfTheLink() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Bundle extras = new Bundle();
        extras.putString("circle_id", "601");
        Activity circle = StartedApp.openRoute(main, "/circle/detail", extras);
        List<String> shown = StartedApp.texts(circle);
        System.out.println("[circle] " + shown);
        assertTrue(shown.toString(), shown.contains("摄影圈"));
    }
}
