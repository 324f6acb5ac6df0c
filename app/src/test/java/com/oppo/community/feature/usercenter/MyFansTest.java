package com.oppo.community.feature.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oppo.community.feature.usercenter.ui.own.MyFansActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The own page counts the test user's fans (the users who follow it), each count over its label; its fans entry lists
 * them, and following one back from the list makes the two mutual.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MyFansTest extends ServedTest {

    @Test
    public void listsTheFansAndFollowsOneBack() throws Exception {
        Activity own = StartedApp.openOwnPage();
        TextView count = own.findViewById(own.getResources().getIdentifier("fans_count", "id", own.getPackageName()));
        StartedApp.await(() -> "2".contentEquals(count.getText())); // the counts follow the sign-in
        assertEquals("2", count.getText().toString());
        for (String[] under : new String[][] {{"follow_count", "tv_follow", "关注"}, {"fans_count", "tv_fans", "粉丝"},
                {"praise_count", "tv_praise", "获赞"}, {"visitor_count", "visitor_text", "访客"}}) { // each count's label
            TextView number = own.findViewById(StartedApp.id(own, under[0]));
            TextView label = own.findViewById(StartedApp.id(own, under[1]));
            assertTrue(under[2], under[2].contentEquals(label.getText()) && StartedApp.takesRoom(label)
                    && label.getTop() >= number.getBottom());
        }

        // the own post's menu icon takes room, and a tap shows the post's menu
        StartedApp.await(() -> StartedApp.texts(own).contains("第一次发帖"));
        View more = own.findViewById(StartedApp.id(own, "iv_more"));
        StartedApp.passes(500); // the icon takes one tap each 500 ms
        more.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the post's menu", StartedApp.takesRoom(more) && menu != null && menu.isShowing());
        menu.dismiss();

        Activity fans = StartedApp.tapAndOpen(own, "fans_layout");
        assertTrue(fans instanceof MyFansActivity);
        List<String> shown = StartedApp.texts(fans);
        System.out.println("[fans] " + shown);
        assertTrue(shown.toString(), shown.indexOf("摄影达人") >= 0 && shown.indexOf("摄影达人") < shown.indexOf("旅行日记"));
        assertTrue(shown.toString(), !shown.contains("数码评测") && !shown.contains("还没有粉丝"));

        View row = (View) StartedApp.findText(fans.getWindow().getDecorView(), "摄影达人", true).getParent();
        StartedApp.tap(row, "关注", true);
        shown = StartedApp.texts(fans);
        System.out.println("[followed back] " + shown);
        assertTrue(shown.toString(), shown.contains("互相关注") && shown.contains("关注"));
    }
}
