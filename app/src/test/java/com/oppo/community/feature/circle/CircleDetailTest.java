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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * A circle's page, opened by its route from the started app: the server's circle and its member count; for a member,
 * 已加入 asks to quit with the one row its handler acts on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CircleDetailTest extends ServedTest {

    @Test
    public void showsTheCircleOfTheLink() throws Exception {
        Activity main = StartedApp.startSignedIn();
        Bundle extras = new Bundle();
        extras.putString("circle_id", "601");
        Activity circle = StartedApp.openRoute(main, "/circle/detail", extras);
        List<String> shown = StartedApp.texts(circle);
        System.out.println("[circle] " + shown);
        assertTrue(shown.toString(), shown.contains("摄影圈"));

        StartedApp.tap(circle.getWindow().getDecorView(), "已加入", true);
        List<String> asked = StartedApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        System.out.println("[quit circle] " + asked);
        assertTrue(asked.toString(), asked.contains("退出圈子") && !asked.toString().contains("Circle quit circle"));
    }
}
