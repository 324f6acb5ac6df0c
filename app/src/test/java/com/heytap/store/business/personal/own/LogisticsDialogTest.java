package com.heytap.store.business.personal.own;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.google.gson.Gson;
import com.heytap.store.business.personal.own.data.entity.OrderInfo;
import com.heytap.store.business.personal.own.dialog.LogisticsDetailDialog;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The me tab's logistics dialog, as an order tile opens it: it shows, and a tap outside its card closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class LogisticsDialogTest extends ServedTest {

    @Test
    public void theLogisticsDialogOpensAndATapOutsideClosesIt() throws Exception {
        Activity main = StartedApp.startAndConsent();
        OrderInfo order = new Gson().fromJson("{\"serial\":\"1001\"}", OrderInfo.class);
        LogisticsDetailDialog dialog = new LogisticsDetailDialog(main);
        dialog.show();
        dialog.showLogistics(Collections.singletonList(order), 0);
        StartedApp.settle();

        dialog.getMRootLayout().performClick();
        StartedApp.settle();
        assertFalse(dialog.isShowing());
    }
}
