/*
 * Checks that NetworkMonitor hands each observer the current network state on registration, passes
 * on later connectivity broadcasts with an updated held snapshot, and stops notifying an observer
 * once it is removed.
 */
package com.oppo.store.util.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import com.oppo.store.ContextGetter;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {

    @Test
    public void connectivityBroadcastReachesObserversUntilRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        // ContextGetter is initialised before the monitor is first fetched.
        ContextGetter.init(app);
        final List<ConnectivityManagerProxy.SimpleNetworkInfo> seen = new ArrayList<>();
        NetworkObserver observer = new NetworkObserver() {
            @Override
            public void notify(ConnectivityManagerProxy.SimpleNetworkInfo info) {
                seen.add(info);
            }
        };
        // getInstance gives one shared monitor, so its observers and snapshot carry over between
        // uses.
        NetworkMonitor monitor = NetworkMonitor.getInstance();
        monitor.addObserver(observer);
        // Adding an observer delivers the current state at once, before any broadcast, which is
        // why one entry is seen.
        assertEquals(1, seen.size());
        assertTrue(seen.get(0).isAvailable());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the next broadcast must report the network as unavailable.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast reaches the monitor only when the main looper runs, so it is idled before
        // counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, seen.size());
        assertFalse(seen.get(1).isAvailable());
        assertFalse("the held snapshot follows the broadcast", monitor.getSimpleNetworkInfo().isAvailable());

        monitor.removeObserver(observer);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // After removal, a further broadcast leaves the count at 2.
        assertEquals(2, seen.size());
    }
}
