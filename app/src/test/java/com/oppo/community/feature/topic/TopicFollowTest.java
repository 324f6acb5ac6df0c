package com.oppo.community.feature.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.store.base.widget.state.CommonConfig;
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
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * Following a topic from its page. Following needs sign-in, and the sign-in stand-in answers signed out: the tap
 * asks for sign-in, sends nothing, and the button stays 关注.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class TopicFollowTest {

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
    public void signedOutFollowTapSendsNothing() throws Exception {
        // The device is online (the sign-in check looks at the network first).
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        Activity main = StartedApp.startAndConsent();
        Bundle extras = new Bundle();
        extras.putString("topic_id", "702");
        Activity topic = StartedApp.openRoute(main, "/topic/detail", extras);
        TextView follow = followButton(topic.getWindow().getDecorView());
        assertNotNull(StartedApp.texts(topic).toString(), follow);
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        StartedApp.settle();

        System.out.println("[topic follow] " + server.served());
        // The tap went to sign-in, not to the no-network toast that comes before it.
        assertNotEquals(CommonConfig.toastNoNetStr, ShadowToast.getTextOfLatestToast());
        assertFalse(server.served().toString(),
                server.served().stream().anyMatch(r -> r.contains("/topic/v1/follow/")));
        assertEquals("关注", followButton(topic.getWindow().getDecorView()).getText().toString());
    }

    private static TextView followButton(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && view.getId() != View.NO_ID
                && "tv_follow".equals(view.getResources().getResourceEntryName(view.getId()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = followButton(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
