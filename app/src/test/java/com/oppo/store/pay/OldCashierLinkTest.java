package com.oppo.store.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.pay.ui.PaymentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The payments link (another app's trade: appid, out_trade_no, ...) opens the old cashier under its title. The link
 * hands the trade in a "data" bundle and no order serial, and the cashier asks for the pay ways of a serial only, so
 * it lists none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class OldCashierLinkTest extends ServedTest {

    @Test
    public void linkOpensTheOldCashier() throws Exception {
        Activity main = StartedApp.startAndConsent();
        new DeepLinkInterpreter("oppostore://www.store.example/app/store/payments?appid=10001&out_trade_no=T1"
                + "&trade_no=T1&total_amount=99.00&currency=CNY").operate(main, null);
        Activity page = StartedApp.openStarted(main);
        assertTrue(page.getClass().getName(), page instanceof PaymentsActivity);
        assertEquals("收银台", ((PaymentsActivity) page).getToolbarTitle().getText().toString());
        RecyclerView ways = page.findViewById(R.id.pay_recyclerview);
        assertEquals(0, ways.getAdapter().getItemCount());
    }
}
