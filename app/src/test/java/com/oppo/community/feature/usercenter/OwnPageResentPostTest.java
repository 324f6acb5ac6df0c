package com.oppo.community.feature.usercenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The own page's posts list (动态) with a text post (written on a topic's page) that an earlier run left unsent (the
 * app stopped while sending it): the list shows it on a sending row with 重发; a tap on 重发 sends it again, and when its
 * upload finishes (a text post's one-second progress) the row leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class OwnPageResentPostTest extends ServedTest {

    @Test
    public void resentPostLeavesTheSendingRows() throws Exception {
        long at = System.currentTimeMillis() - 120_000;
        RuntimeEnvironment.getApplication().getSharedPreferences("heytap_store_sp", Context.MODE_PRIVATE).edit()
                .putString("PostTaskManager", "[{\"content\":\"没发出去的夜景\",\"from\":\"话题详情页\",\"postType\":1,\"isPosting\":true,"
                        + "\"seriesType\":27,\"postId\":" + at + ",\"postTime\":" + at + ",\"user\":{\"name\":\"测试用户\"}}]")
                .commit(); // the send queue as an earlier run stored it

        Activity own = StartedApp.openOwnPage();
        List<String> shown = StartedApp.texts(own);
        assertTrue(shown.toString(), shown.contains("没发出去的夜景") && shown.contains("重发"));
        StartedApp.tap(own.getWindow().getDecorView(), "重发", true);
        assertTrue(server.served().toString(), server.served().stream().anyMatch(r -> r.contains("/thread/v8/create")));
        assertTrue("the row stays while the post is sending", StartedApp.texts(own).contains("没发出去的夜景"));

        StartedApp.passes(1500); // the text post's progress runs for a second, then the upload finishes
        shown = StartedApp.texts(own);
        System.out.println("[own after resend] " + shown);
        assertFalse("the sent post's row left the list: " + shown, shown.contains("没发出去的夜景") || shown.contains("重发"));
    }
}
