/*
 * Creates the icon grid holder for module 831 inside a parent on the main screen. It binds one
 * titled entry and checks that its title shows. It then rebinds the same module with eight entries
 * and a style that only sets a background colour, and counts the pages of the grid's pager.
 */
package com.heytap.store.business.personal.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder;
import com.heytap.store.business.component.R;
import com.heytap.store.business.personal.own.adapter.HomeEnvironment;
import com.heytap.store.business.personal.own.adapter.viewholder.OwnLanternViewHolder;
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean;
import com.heytap.store.homemodule.data.HomeItemDetail;
import com.heytap.store.homemodule.data.HomeItemStyleInfo;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The me tab's icon grid (module 831) is made and shows its entries, 5 x 2 a page when the style has no counts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MeTabLanternTest extends ServedTest {

    @Test
    public void theIconGridShowsItsEntries() throws Exception {
        Activity main = StartedApp.startAndConsent();
        FrameLayout parent = new FrameLayout(main);
        main.addContentView(parent, new FrameLayout.LayoutParams(-1, -1));
        // The holder is made for code 831 straight from its creator, outside any list, with a
        // fixed environment.
        BaseRViewHolder<HomeDataBean> holder = OwnLanternViewHolder.Companion.createViewHolder(
                new HomeEnvironment(false, false, true, null, null), parent, 831);
        HomeItemDetail entry = new HomeItemDetail();
        entry.setTitle("收货地址");
        entry.setLink("https://www.shop.example/app/address");
        HomeDataBean module = new HomeDataBean();
        module.setModelCode(831);
        module.setDetails(List.of(entry));
        // The item view joins an attached parent before binding, so after settling its texts can
        // be read from the laid-out view.
        parent.addView(holder.itemView);
        holder.bindData(module);
        StartedApp.settle();
        assertTrue(StartedApp.texts(holder.itemView).toString(), StartedApp.texts(holder.itemView).contains("收货地址"));

        // One titled entry padded with blank ones to eight: at 5 x 2, ten to a page, 8 entries
        // fill one page.
        List<HomeItemDetail> entries = new ArrayList<>(List.of(entry));
        while (entries.size() < 8) entries.add(new HomeItemDetail());
        HomeItemStyleInfo noCounts = new HomeItemStyleInfo(); // a style with a colour but no counts: 5 x 2
        noCounts.setBackgroundColor("#FFFFFF");
        module.setStyleInfo(noCounts);
        module.setDetails(entries);
        // Rebinding the same holder replaces both the style and the entries.
        holder.bindData(module);
        // R is the component module's resource class; store_navigation_vp is looked up inside the
        // holder's item view.
        ViewPager2 pager = holder.itemView.findViewById(R.id.store_navigation_vp);
        assertEquals("5 x 2 a page: 8 entries take 1 page", 1, pager.getAdapter().getItemCount());
    }
}
