package com.heytap.store.business.personal.own;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.heytap.store.business.personal.R;
import com.heytap.store.business.personal.own.data.entity.OrderInfo;
import com.heytap.store.business.personal.own.widget.LogisticsInfoView;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A logistics page whose track fails to load shows its error state; a tap on it asks for the track again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class LogisticsRetryTest extends ServedTest {

    @Test
    public void aTapOnTheErrorStateLoadsTheTrackAgain() throws Exception {
        StartedApp.online();
        Activity main = StartedApp.startAndConsent();
        LogisticsInfoView page = new LogisticsInfoView(main);
        main.addContentView(page, new android.view.ViewGroup.LayoutParams(-1, -1));
        page.setData(new Gson().fromJson("{\"serial\":\"O2412150005\",\"status\":0,\"shipStatus\":0}", OrderInfo.class));
        StartedApp.settle(); // an unpaid order has no track: the page shows its error state
        View error = page.findViewById(R.id.load_error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());

        error.performClick();
        StartedApp.settle();
        assertEquals(server.served().toString(), 2,
                server.served().stream().filter(s -> s.contains("/ods-logistics/logistics/trajectory/map")).count());
    }
}
