package com.heytap.store.business.personal.own;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder;
import com.heytap.store.business.personal.own.adapter.HomeEnvironment;
import com.heytap.store.business.personal.own.adapter.viewholder.OwnLanternViewHolder;
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean;
import com.heytap.store.homemodule.data.HomeItemDetail;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The me tab's icon grid (module 831) is made and shows its entries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MeTabLanternTest extends ServedTest {

    @Test
    public void theIconGridShowsItsEntries() throws Exception {
        Activity main = StartedApp.startAndConsent();
        FrameLayout parent = new FrameLayout(main);
        main.addContentView(parent, new FrameLayout.LayoutParams(-1, -1));
        BaseRViewHolder<HomeDataBean> holder = OwnLanternViewHolder.Companion.createViewHolder(
                new HomeEnvironment(false, false, true, null, null), parent, 831);
        HomeItemDetail entry = new HomeItemDetail();
        entry.setTitle("收货地址");
        entry.setLink("https://www.shop.example/app/address");
        HomeDataBean module = new HomeDataBean();
        module.setModelCode(831);
        module.setDetails(List.of(entry));
        parent.addView(holder.itemView);
        holder.bindData(module);
        StartedApp.settle();
        assertTrue(StartedApp.texts(holder.itemView).toString(), StartedApp.texts(holder.itemView).contains("收货地址"));
    }
}
