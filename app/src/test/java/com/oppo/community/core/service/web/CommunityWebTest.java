package com.oppo.community.core.service.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.oppo.community.core.service.web.utils.WebJumpUtil;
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
 * The community's web screen, opened as the circle page opens its official entrance link (WebJumpUtil.openInnerBrowser): it shows the
 * link's page, with the app's colour scheme added.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CommunityWebTest {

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
    public void loadsTheLinksPage() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        Activity main = StartedApp.startAndConsent();
        String url = server.baseUrl() + "/h5/community/official.html";
        WebJumpUtil.INSTANCE.openInnerBrowser(main, url, 0);
        Activity web = StartedApp.openStarted(main);
        assertTrue(web.getClass().getName(), web instanceof WebBrowserActivity);
        WebView page = findWebView(web.getWindow().getDecorView());
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(url + "?colorScheme=light", shadowOf(page).getLastLoadedUrl());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
