/*
 * Opens the service-outlet screen for a city with a latitude and longitude, then waits until the
 * summary count line appears. It reads the first two list views in the window: the first holds the
 * service centres and the second the authorised stations, each in the order shown. names skips
 * rows whose adapter item is null and reads each outlet's name.
 */
package com.oppo.store.service.ucservice.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.service.ucservice.net.parse.ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem;
import com.oppo.store.service.utils.ShadowRsaCoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The service-outlet link opens the outlet screen with the last known city's outlets and stations, nearest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, shadows = ShadowRsaCoder.class)
public class ServiceNetLinkTest extends ServedTest {

    @Test
    public void linkListsTheOutletsOfTheKnownCity() throws Exception {
        Activity page = StartedApp.openServiceNet("深圳市", 22.50, 114.00);
        // Waiting on the count line means the lists have been filled. Asserting earlier would see
        // empty lists.
        StartedApp.await(() -> StartedApp.texts(page).contains("2个客服中心，1个授权服务站"));
        List<ListView> lists = StartedApp.collect(page.getWindow().getDecorView(), ListView.class, false);
        System.out.println("[service net] " + StartedApp.texts(page));
        assertTrue(page.getClass().getName(), page instanceof SelectServiceNetActivity);
        // The order matters: the nearer centre must come first.
        assertEquals(Arrays.asList("深圳南山客服中心", "深圳福田客服中心"), names(lists.get(0)));
        assertEquals(Arrays.asList("深圳宝安授权服务站"), names(lists.get(1)));
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i); // the header row has none
            // Each non-null item is cast to ServiceNetItem, so both lists must hold that type.
            if (item != null) names.add(((ServiceNetItem) item).getNetname());
        }
        return names;
    }
}
