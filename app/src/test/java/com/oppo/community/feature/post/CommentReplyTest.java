package com.oppo.community.feature.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Replying to a comment: the reply screen that a tap on post 5006's first comment opens (90073, by 摄影达人) sends
 * the typed text; the post's page, opened again, lists it under that comment. A reply to a comment deleted meanwhile
 * fails: the screen says so and stays open with the typed text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CommentReplyTest extends ServedTest {

    private static final String TEXT = "同问，蹲一个教程";
    @Test
    public void aSentReplyShowsUnderTheComment() throws Exception {
        StartedApp.online(); // the reply screen sends only when online
        Activity main = StartedApp.startAndConsent();
        // as PostDetailActivity's onCommentClick builds it for a comment
        CommentReplyEntity reply = new CommentReplyEntity();
        reply.setTid(5006L);
        reply.setPid(90073L);
        reply.setFuid(20001L);
        reply.setTuid(20001L);
        reply.setFusername("摄影达人");
        reply.setCommentType(1);
        reply.setPid(99999L); // deleted meanwhile
        Activity failed = reply(main, reply);
        assertFalse("the reply screen closed", failed.isFinishing());
        assertEquals(TEXT, StartedApp.collect(failed.getWindow().getDecorView(), EditText.class, false).get(0).getText().toString());
        assertEquals("评论不存在", ShadowToast.getTextOfLatestToast());
        reply.setPid(90073L);
        reply(main, reply);

        Activity post = StartedApp.openPost(main, "5006");
        StartedApp.await(() -> StartedApp.texts(post).contains("折叠屏的日常")); // the rows follow the post's detail
        List<String> shown = StartedApp.readToEnd(post.findViewById(R.id.detail_rlv));
        System.out.println("[replied] " + shown);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains(TEXT)));
    }

    private static Activity reply(Activity main, CommentReplyEntity reply) throws Exception {
        Activity input = Robolectric.buildActivity(QuickCommentPostActivity.class,
                QuickCommentPostActivity.Companion.buildIntent(main, reply, "")).setup().get();
        StartedApp.collect(input.getWindow().getDecorView(), EditText.class, false).get(0).setText(TEXT);
        StartedApp.findText(input.getWindow().getDecorView(), "发送", false).performClick();
        StartedApp.settle();
        return input;
    }
}
