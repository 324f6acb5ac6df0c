package com.oppo.community.feature.usercenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oppo.community.feature.post.data.bean.CommentReplyEntity;
import com.oppo.community.feature.post.ui.reply.QuickCommentPostActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

/** Another user's 赞过 tab (the posts they praised) follows a comment sent on one of those posts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class UserPraisedTabTest extends ServedTest {

    @Test
    public void theirPraisedTabCountsACommentOnAPraisedPost() throws Exception {
        StartedApp.online(); // the comment screen sends only when the device is online
        Activity main = StartedApp.startAndConsent();
        Bundle extras = new Bundle();
        extras.putString("user_id", "20001"); // 20001 praised the test user's post 5007 (one comment)
        Activity page = StartedApp.openRoute(main, "/user/center/host", extras);
        View praised = page.findViewById(R.id.praise_rv); // the pager holds its three tabs from the start
        StartedApp.await(() -> StartedApp.texts(praised).contains("第一次发帖"));
        int comments = page.getResources().getIdentifier("tv_post_comment_sum", "id", page.getPackageName());
        assertEquals("1", ((TextView) praised.findViewById(comments)).getText().toString());

        // As the post page's comment bar opens the comment screen.
        CommentReplyEntity reply = new CommentReplyEntity();
        reply.setTid(5007L);
        reply.setTuid(StandInServer.TEST_UID);
        Intent intent = QuickCommentPostActivity.Companion.buildIntent(main, reply, "");
        Activity input = Robolectric.buildActivity(QuickCommentPostActivity.class, intent).setup().get();
        StartedApp.collect(input.getWindow().getDecorView(), EditText.class, false).get(0).setText("拍得真好");
        StartedApp.findText(input.getWindow().getDecorView(), "发送", false).performClick();
        StartedApp.await(() -> "2".contentEquals(((TextView) praised.findViewById(comments)).getText()));
        assertEquals("2", ((TextView) praised.findViewById(comments)).getText().toString());
    }
}
