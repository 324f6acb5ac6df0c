package com.oppo.community.feature.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.EditText;

import com.oppo.community.discovery.CommunitySdk;
import com.oppo.community.feature.post.upload.edit.PostEditActivity;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubs.server.StandInServer;

/**
 * The post editor, opened by the community's post entry: the user types a text and taps the publish button. The sign-in
 * stand-in answers "not signed in", so publishing asks for sign-in first: the editor stays with its text and
 * nothing goes to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PostEditorTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startAndPoint();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty(StandInServer.HOST_PROPERTY);
        server.stop();
    }

    @Test
    public void publishingAsksForSignInFirst() throws Exception {
        // The device is online (the editor's sign-in check looks at the network first).
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        Activity main = StartedApp.startAndConsent();
        CommunitySdk.INSTANCE.openPost(main);
        Activity editor = StartedApp.openStarted(main);
        assertTrue(editor.getClass().getName(), editor instanceof PostEditActivity);
        View publish = editor.findViewById(R.id.toolbar_post);
        assertTrue("publish is on screen: " + StartedApp.texts(editor),
                StartedApp.texts(editor).contains("发布") && publish.getHeight() > 0);
        EditText content = editor.findViewById(R.id.et_content);
        content.setText("今晚的夜景");
        publish.performClick();
        StartedApp.settle();

        assertFalse("the editor stays until the user signs in", editor.isFinishing());
        assertEquals("今晚的夜景", content.getText().toString());
        assertFalse(server.served().toString(), server.served().stream()
                .anyMatch(r -> r.contains("/common/v2/site/token") || r.contains("/ugc/api/thread/v8/create")));
    }
}
