package com.oppo.community.feature.circle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.community.discovery.CommunitySdk;
import com.oppo.community.feature.circle.ui.post.CircleSelectActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The post editor's circle row opens the circle picker: the circles, most members first; picking one not joined
 * offers to join it, and confirming hands the circle back to the editor's row; a post published there shows in the
 * circle's feed, with no follow button by the user's own name, and the circle is joined.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CircleSelectTest extends ServedTest {

    @Test
    public void thePickedCircleGoesBackToTheEditor() throws Exception {
        StartedApp.online(); // the editor's sign-in check looks at the network first
        Activity main = StartedApp.startAndConsent();
        CommunitySdk.INSTANCE.openPost(main);
        Activity editor = StartedApp.openStarted(main);
        Activity picker = StartedApp.tapAndOpen(editor, "choose_group_rl");
        assertTrue(picker instanceof CircleSelectActivity);
        List<String> shown = StartedApp.texts(picker);
        System.out.println("[circles] " + shown);
        assertTrue(shown.toString(), shown.indexOf("旅行圈") >= 0 && shown.indexOf("旅行圈") < shown.indexOf("摄影圈")
                && shown.indexOf("摄影圈") < shown.indexOf("数码圈") && !shown.contains("加入圈子"));

        StartedApp.tap(picker.getWindow().getDecorView(), "旅行圈", true);
        assertTrue(StartedApp.texts(picker).toString(), StartedApp.texts(picker).contains("加入圈子"));
        StartedApp.tap(picker.getWindow().getDecorView(), "确定", true);
        assertTrue("the picker closes", picker.isFinishing());

        shadowOf(editor).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        StartedApp.settle();
        assertTrue(StartedApp.texts(editor).toString(), StartedApp.texts(editor).contains("旅行圈"));

        ((EditText) editor.findViewById(com.oppo.community.feature.post.R.id.et_content)).setText("今晚的夜景");
        for (int tap = 0; tap < 2; tap++) { // the first tap signs in, the second publishes
            editor.findViewById(com.oppo.community.feature.post.R.id.toolbar_post).performClick();
            StartedApp.settle();
        }
        Bundle extras = new Bundle();
        extras.putString("circle_id", "603"); // 旅行圈
        Activity circle = StartedApp.openRoute(main, "/circle/detail", extras);
        StartedApp.await(() -> StartedApp.texts(circle).contains("今晚的夜景")); // the feed follows the circle's head
        List<String> feed = StartedApp.texts(circle);
        assertTrue(feed.toString(), feed.contains("已加入") && feed.contains("今晚的夜景"));
        View row = StartedApp.findText(circle.getWindow().getDecorView(), "今晚的夜景", true);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        assertFalse(StartedApp.texts(row).toString(), StartedApp.texts(row).contains("关注"));
    }
}
