package com.heytap.store.business.personal.own;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The me tab's order tiles open their lists: 待付款 (tapped signed out: it signs in first) opens the unpaid orders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MeTabOrderTileTest extends ServedTest {

    @Test
    public void theUnpaidTileOpensTheUnpaidOrders() throws Exception {
        Activity main = StartedApp.openMeTab();
        StartedApp.clearStarted(main);

        StartedApp.tap(main.getWindow().getDecorView(), "待付款", true);
        Intent opened = StartedApp.started(main);
        assertTrue(String.valueOf(opened), opened != null && opened.toUri(0).contains("order/list?type=2"));
    }
}
