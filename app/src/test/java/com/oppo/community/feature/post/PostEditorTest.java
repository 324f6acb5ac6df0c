package com.oppo.community.feature.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.heytap.store.usercenter.UserCenterSDK;
import com.oppo.community.core.service.data.post.SendPostInfo;
import com.oppo.community.discovery.CommunitySdk;
import com.oppo.community.feature.post.upload.PostTaskManager;
import com.oppo.community.feature.post.upload.edit.PostEditActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The post editor, opened by the community's post entry: the user types a text and taps the publish button. The first
 * tap asks for sign-in (the sign-in stand-in signs in the test user) and the editor stays; the next tap publishes:
 * the editor closes and the post, with the site token, reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PostEditorTest extends ServedTest {

    @Test
    public void publishingSignsInThenPostsTheText() throws Exception {
        // The device is online (the editor's sign-in check looks at the network first).
        StartedApp.online();

        Activity main = StartedApp.startAndConsent();
        CommunitySdk.INSTANCE.openPost(main);
        Activity editor = StartedApp.openStarted(main);
        assertTrue(editor.getClass().getName(), editor instanceof PostEditActivity);
        View publish = editor.findViewById(R.id.toolbar_post);
        assertTrue("publish is on screen: " + StartedApp.texts(editor),
                StartedApp.texts(editor).contains("发布") && publish.getHeight() > 0);
        // the circle and topic rows take room; a tap on each opens its choice
        View circleRow = editor.findViewById(R.id.choose_group_rl);
        View topicRow = editor.findViewById(R.id.choose_topic_rl);
        assertTrue("the rows take room", StartedApp.takesRoom(circleRow) && StartedApp.takesRoom(topicRow));
        circleRow.performClick();
        assertTrue(StartedApp.started(editor).getComponent().getClassName().endsWith(".CircleSelectActivity"));
        topicRow.performClick();
        assertTrue(StartedApp.started(editor).getComponent().getClassName().endsWith(".TopicCategoryActivity"));
        EditText content = editor.findViewById(R.id.et_content);
        content.setText("今晚的夜景");
        publish.performClick();
        StartedApp.settle();

        assertTrue("the tap signed in", UserCenterSDK.getInstance().isLoggedIn());
        assertFalse("the editor stays for the next tap", editor.isFinishing());
        assertFalse(server.served().toString(), server.served().stream().anyMatch(r -> r.contains("/thread/v8/create")));

        publish.performClick();
        StartedApp.settle();

        assertTrue("the editor closes", editor.isFinishing());
        assertTrue(server.served().toString(), server.served().stream().anyMatch(r -> r.contains("/common/v2/site/token")));
        SendPostInfo sent = PostTaskManager.Companion.getInstance().getCurrentPost();
        assertTrue("the server took the post", sent.isSuccess());
        assertEquals("测试用户", sent.getUser().getName());
    }
}
