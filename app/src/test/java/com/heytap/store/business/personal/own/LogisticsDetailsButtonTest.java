/*
 * Places a logistics info view for an order with a details link on the main screen. It taps the
 * view's action text and checks both that the view's callback ran and that an intent for the link
 * was started.
 */
package com.heytap.store.business.personal.own;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.heytap.store.business.personal.own.data.entity.OrderInfo;
import com.heytap.store.business.personal.own.widget.LogisticsInfoView;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The logistics dialog's details button opens the order's logistics details and closes the dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class LogisticsDetailsButtonTest extends ServedTest {

    @Test
    public void theDetailsButtonOpensTheLogisticsDetails() throws Exception {
        StartedApp.online();
        Activity main = StartedApp.startAndConsent();
        LogisticsInfoView page = new LogisticsInfoView(main);
        page.setOrderInfo(new Gson().fromJson(
                "{\"serial\":\"1001\",\"logisticsDetailUrl\":\"https://www.shop.example/app/order/logistics?serial=1001\"}",
                OrderInfo.class));
        // A one-element array lets the lambda set a flag that a captured local could not be
        // reassigned to.
        boolean[] closed = {false};
        page.setCallback(() -> closed[0] = true);
        main.addContentView(page, new android.view.ViewGroup.LayoutParams(-1, -1));
        // Clearing intents started so far means the intent read after the click reflects the click
        // and not the app's start-up.
        StartedApp.clearStarted(main);

        page.getBinding().tvLogisticsAction.performClick();
        Intent opened = StartedApp.started(main);
        // The callback flag and an intent URI holding the link's path are both required; the
        // intent's text is the failure message.
        assertTrue(String.valueOf(opened), closed[0] && opened != null && opened.toUri(0).contains("order/logistics"));
    }
}
