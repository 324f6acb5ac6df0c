package com.oppo.community.feature.post;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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
 * Commenting on a community post: the comment screen that the post's comment bar opens (for post 5006 by its
 * author) sends the typed text; the post's page left open shows it among its comments, and so does the page opened
 * again as the feeds open it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PostCommentTest extends ServedTest {

    private static final String TEXT = "夜景的高光压得真好";

    @Test
    public void aSentCommentShowsOnThePost() throws Exception {
        // The comment screen sends only when the device is online.
        StartedApp.online();

        Activity main = StartedApp.startAndConsent();
        Activity open = StartedApp.openPost(main, "5006");
        assertFalse(StartedApp.texts(open).contains(TEXT));

        // As the post page's comment bar opens the comment screen (after its sign-in check).
        CommentReplyEntity reply = new CommentReplyEntity();
        reply.setTid(5006L);
        reply.setTuid(20003L);
        Intent intent = QuickCommentPostActivity.Companion.buildIntent(main, reply, "");
        Activity input = Robolectric.buildActivity(QuickCommentPostActivity.class, intent).setup().get();
        StartedApp.collect(input.getWindow().getDecorView(), EditText.class, false).get(0).setText(TEXT);
        StartedApp.findText(input.getWindow().getDecorView(), "发送", false).performClick();
        StartedApp.await(() -> server.served().stream().anyMatch(r -> r.contains("/thread/v3/post/create.pb")));

        // The page left open takes the comment in; the page opened again has it from the server.
        for (Activity post : List.of(open, StartedApp.openPost(main, "5006"))) {
            // The comments follow the post's text (the posts to read next end the page): read the page to its end.
            List<String> shown = StartedApp.readToEnd(post.findViewById(R.id.detail_rlv));
            System.out.println("[post] " + shown);
            assertTrue(shown.toString(), shown.contains(TEXT));
        }
    }
}
