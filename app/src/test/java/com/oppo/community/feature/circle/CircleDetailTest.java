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

        extras.putString("circle_id", "602"); // a circle with suggestions: their sort tab opens its choices, a row
        Activity ideas = StartedApp.openRoute(main, "/circle/detail", extras);
        StartedApp.await(() -> StartedApp.texts(ideas).contains("建议"));
        StartedApp.tap(ideas.getWindow().getDecorView(), "建议", true);
        android.view.View filter = ideas.findViewById(StartedApp.id(ideas, "fl_filter"));
        assertTrue(filter.getVisibility() == android.view.View.GONE); // no panel, no 重置 and 确定, until a tab opens
        StartedApp.tap(ideas.getWindow().getDecorView(), "综合排序", true);
        // its size, as the pager's slide to the tab (drawn frames) stays undone here
        assertTrue(filter.isShown() && filter.getWidth() > 0 && filter.getHeight() > 0
                && StartedApp.texts(filter).contains("时间优先"));
        StartedApp.tap(filter, "时间优先", true); // the choice closes the panel and names the tab
        assertTrue(!filter.isShown() && StartedApp.texts(ideas).contains("时间优先"));
    }
}
