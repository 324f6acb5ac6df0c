/*
 * Adds a logistics info view to the main screen, gives it order O2412100003 with status 1 and ship
 * status 3, and reads its texts once the track request settles.
 */
package com.heytap.store.business.personal.own;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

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

import java.util.List;

/** The logistics page of a shipped order shows its track: the latest step, the waybill and each step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class LogisticsTrackTest extends ServedTest {

    @Test
    public void aShippedOrdersPageShowsItsTrack() throws Exception {
        StartedApp.online();
        Activity main = StartedApp.startAndConsent();
        LogisticsInfoView page = new LogisticsInfoView(main);
        main.addContentView(page, new android.view.ViewGroup.LayoutParams(-1, -1));
        page.setData(new Gson().fromJson("{\"serial\":\"O2412100003\",\"status\":1,\"shipStatus\":3}", OrderInfo.class));
        // Without settling, the served track would not yet be bound and the texts would lack the
        // steps.
        StartedApp.settle();
        List<String> shown = StartedApp.texts(page);
        // Needs the carrier and waybill line plus two steps of the served track.
        assertTrue(shown.toString(), shown.contains("SF: SF2412100003") && shown.contains("快件已揽收")
                && shown.contains("仓库已接单，等待发货"));
    }
}
