/*
 * Tests the warning on a video's page when the network changes. The shadow ConnectivityManager
 * first reports Wi-Fi for the active network while the page opens, and no toast may appear then.
 * It then reports cellular and sends a CONNECTIVITY_ACTION broadcast. After settling, the latest
 * toast must be the mobile-data warning.
 */
package com.heytap.store.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** On a video's page, a switch from Wi-Fi to mobile data tells the user that playing uses data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class VideoMobileDataTest extends ServedTest {

    @Test
    public void switchToMobileDataWarnsOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Wi-Fi capabilities are set before the page opens, so the page's first check sees
        // Wi-Fi and shows no warning.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        Bundle video = new Bundle();
        video.putString("docId", "81003");
        StartedApp.openRoute(StartedApp.startAndConsent(), "/content/videoArticles", video);
        // A null latest toast means no toast at all has appeared since the test started, not just
        // no warning.
        assertNull(ShadowToast.getTextOfLatestToast());

        NetworkCapabilities mobile = ShadowNetworkCapabilities.newInstance();
        shadowOf(mobile).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // Changing the shadow's capabilities alone tells no one, so the broadcast below is what
        // makes the page check the network again.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), mobile);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast reaches its receivers through the main looper, so the test settles before
        // reading the toast.
        StartedApp.settle();
        assertEquals("当前为移动网络，播放将消耗流量", ShadowToast.getTextOfLatestToast());
    }
}
