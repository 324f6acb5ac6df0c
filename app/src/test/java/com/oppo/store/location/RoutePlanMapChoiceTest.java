package com.oppo.store.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.ListView;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.service.R;
import com.oppo.store.service.utils.ShadowRsaCoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * An outlet's navigation asks for a map: a map app that is installed gets its own route link, one that is not opens
 * its web page; both with the user's place as origin and the outlet as destination (its address encoded), latitude and
 * longitude in the order each link wants.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, shadows = ShadowRsaCoder.class)
public class RoutePlanMapChoiceTest extends ServedTest {

    @Test
    public void installedMapGetsItsAppLinkOtherwiseTheWebPage() throws Exception {
        Activity page = StartedApp.openServiceNet("广州市", 23.14, 113.10);
        StartedApp.await(() -> StartedApp.texts(page).contains("广州天河客服中心"));
        ListView outlets = StartedApp.collect(page.getWindow().getDecorView(), ListView.class, false).get(0);

        assertEquals("http://api.map.baidu.com/direction?origin=latlng:23.14,113.1|name:我的位置&destination=latlng:23.14,113.33"
                + "|name:" + Uri.encode("天河区天河路 385 号") + "&mode=transit", route(page, outlets, 1).split("&region=")[0]);
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(page.getPackageManager()).installPackage(amap);
        assertEquals("androidamap://route?sourceApplication=demo_shop&sname=我的位置&slat=23.14&slon=113.1&dlat=23.14&dlon=113.33"
                + "&dname=目的位置&dev=0&t=0", route(page, outlets, 2));
    }

    /** Taps the first outlet's navigation, picks the dialog's map [map] and returns the link of the screen it opens. */
    private static String route(Activity page, ListView outlets, int map) throws Exception {
        StartedApp.clearStarted(page);
        outlets.getAdapter().getView(1, null, outlets).findViewById(R.id.navigation_layout).performClick(); // 0: header
        ListView maps = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        maps.performItemClick(null, map, map);
        return StartedApp.started(page).getDataString();
    }
}
