/*
 * Drives HomeRootModel's tab loading through getCodesData with a callback that turns each delivery
 * into one line in results: "net" or "cache", then each tab's position and name. load starts one
 * call and blocks until the results list reaches a given total. Calls therefore run one after
 * another, and results keeps their deliveries in order.
 */
package com.heytap.store.homemodule.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.heytap.store.homemodule.data.HomeTabItemBean;
import com.heytap.store.homemodule.utils.OnResultCallback;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The home's tab list comes from the home page's module 828; a loaded list is cached and served first on the next load, unless forced. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class HomeRootModelTabsTest extends ServedTest {

    /**
     * Each entry is one callback, "net 0推荐 1…" or "cache …", or "error " followed by the
     * exception.
     */
    private final List<String> results = new ArrayList<>();

    private final OnResultCallback<List<HomeTabItemBean>> callback = new OnResultCallback<List<HomeTabItemBean>>() {
        @Override
        public void onResult(List<HomeTabItemBean> tabs, boolean isCache) {
            StringBuilder line = new StringBuilder(isCache ? "cache" : "net");
            for (HomeTabItemBean tab : tabs) line.append(' ').append(tab.getPosition()).append(tab.getName());
            results.add(line.toString());
        }

        @Override
        public void onError(Exception e) {
            results.add("error " + e);
        }
    };

    /**
     * The parameter shadows the field and is a running total of deliveries, not the number
     * expected from this call; this.results is the list.
     */
    private void load(boolean force, int results) throws InterruptedException {
        HomeRootModel.INSTANCE.getCodesData(callback, null, force, null);
        StartedApp.await(() -> this.results.size() >= results);
    }

    @Test
    public void tabsAreCachedAndServedFirstNextTime() throws Exception {
        StartedApp.startAndConsent();
        // Deleting the cache file makes the first load come from the network only.
        new File(HomeRootModelKt.getHomeTabCachePath()).delete();
        load(false, 1);
        String net = results.get(0);
        assertTrue(net, net.startsWith("net 0推荐 1"));
        // An unforced load with a cache is expected to deliver twice, the cached list and then the
        // network one, so it waits for a total of 3.
        load(false, 3);
        // A forced load skips the cache and delivers once, bringing the total to 4.
        load(true, 4);
        // substring(3) drops "net", so the cached line must be the network line with only its
        // source word changed.
        assertEquals(List.of(net, "cache" + net.substring(3), net, net), results);
    }
}
