package com.oppo.store.service.ucservice.net;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.service.utils.ShadowRsaCoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * A city with an outlet and no station: the station page shows its empty state (the server's 6009), the count says 0
 * stations, the outlet row shows its distance with one decimal and, the nearest outlet being over 20 km, the
 * send-for-repair row shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, shadows = ShadowRsaCoder.class)
public class ServiceNetNoStationTest extends ServedTest {

    @Test
    public void cityWithoutStationsShowsTheEmptyStationPage() throws Exception {
        Activity page = StartedApp.openServiceNet("广州市", 23.14, 113.10); // 25.5 km west of the city's one outlet
        List<String> shown = Arrays.asList("1个客服中心，0个授权服务站", "附近暂无授权服务站", "附近网点较远，可选择寄修");
        StartedApp.await(() -> StartedApp.texts(page).containsAll(shown));
        assertTrue(StartedApp.texts(page).toString(), StartedApp.texts(page).containsAll(shown));
        ListView outlets = StartedApp.collect(page.getWindow().getDecorView(), ListView.class, false).get(0);
        List<String> row = StartedApp.texts(outlets.getAdapter().getView(1, null, outlets)); // 0: the header
        assertTrue(row.toString(), row.containsAll(Arrays.asList("广州天河客服中心", "25.5km")));
    }
}
