package com.oppo.community.feature.post;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.heytap.store.base.core.util.GsonUtils;
import com.oppo.community.feature.chat.data.AtFriendInfo;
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

import java.util.List;

/**
 * A comment that mentions two friends, one's nickname the beginning of the other's (Tom, Tommy): the post's page shows
 * each mention with its own friend's id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PostCommentMentionTest extends ServedTest {

    @Test
    public void twoFriendsWhoseNamesShareABeginningAreEachMentioned() throws Exception {
        StartedApp.online();
        Activity main = StartedApp.startAndConsent();

        CommentReplyEntity reply = new CommentReplyEntity();
        reply.setTid(5006L);
        reply.setTuid(20003L);
        Intent intent = QuickCommentPostActivity.Companion.buildIntent(main, reply, "");
        Activity input = Robolectric.buildActivity(QuickCommentPostActivity.class, intent).setup().get();
        // The @ entry opens the friend picker; the friend picked there comes back as the picker's result: Tom, then Tommy.
        for (AtFriendInfo friend : List.of(new AtFriendInfo(20001L, "", "Tom"), new AtFriendInfo(20002L, "", "Tommy"))) {
            StartedApp.tap(input.getWindow().getDecorView(), "@", true);
            Intent picker = shadowOf(input).getNextStartedActivityForResult().intent;
            shadowOf(input).receiveResult(picker, Activity.RESULT_OK,
                    new Intent().putExtra("data", GsonUtils.toJsonString(friend)));
        }
        StartedApp.findText(input.getWindow().getDecorView(), "发送", false).performClick();
        StartedApp.await(() -> server.served().stream().anyMatch(r -> r.contains("/thread/v3/post/create.pb")));

        // The post's page, opened as the feeds open it, has the comment from the server: each friend named by their own id.
        List<String> shown = StartedApp.readToEnd(StartedApp.openPost(main, "5006").findViewById(R.id.detail_rlv));
        System.out.println("[post] " + shown);
        String comment = shown.stream().filter(t -> t.contains("Tom")).findFirst().orElse("");
        assertTrue(comment, comment.contains("{\"id\":20002,\"name\":\"Tommy\"}"));
        assertFalse(comment, comment.contains("[/oppo_friend]my"));
    }
}
