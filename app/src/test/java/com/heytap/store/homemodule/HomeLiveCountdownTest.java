/*
 * Binds a live reservation floor of type 843 with one detail whose live is planned some hours
 * after its server time. It checks that the holder shows the hours and minutes left, plus the
 * reservation label 预约. Both times are epoch milliseconds given as strings. The countdown is
 * measured from the live's own now time, which the test reads once.
 */
package com.heytap.store.homemodule;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder;
import com.heytap.store.homemodule.adapter.viewholder.HomeLiveReservationViewHolder;
import com.heytap.store.homemodule.data.HomeDataBean;
import com.heytap.store.homemodule.data.HomeItemDetail;
import com.heytap.store.homemodule.data.LiveInfoForm;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home's live reservation card (module 843) counts down to a live that has not started. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class HomeLiveCountdownTest extends ServedTest {

    @Test
    public void aComingLiveShowsItsCountdown() throws Exception {
        FragmentActivity main = (FragmentActivity) StartedApp.startAndConsent();
        LiveInfoForm live = new LiveInfoForm();
        // One reading of the clock feeds both fields, so the gap between them is exactly the one
        // set below.
        long now = System.currentTimeMillis();
        live.setNowTime(String.valueOf(now));
        // ((5 * 60 + 10) * 60 + 30) = 18630 s; times 1000L that is 18,630,000 ms, and the long
        // literal keeps the sum in long arithmetic.
        live.setPlanStartTime(String.valueOf(now + ((5 * 60 + 10) * 60 + 30) * 1000L)); // in 5 h 10 min 30 s
        HomeItemDetail detail = new HomeItemDetail();
        detail.setLiveInfoForm(live);
        HomeDataBean module = new HomeDataBean();
        module.setDetails(List.of(detail));
        BaseRViewHolder<HomeDataBean> holder = HomeFloor.bound(main, HomeLiveReservationViewHolder.Companion, 843, module);
        StartedApp.settle();
        List<String> shown = StartedApp.texts(holder.itemView);
        // The hours are checked as the zero-padded "05" and the minutes as "10"; the seconds are
        // not checked.
        assertTrue(shown.toString(), shown.contains("05") && shown.contains("10") && shown.contains("预约"));
    }
}
