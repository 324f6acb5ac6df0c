/*
 * Builds a bare list on the main screen with the me tab's adapter, mapping only module 821 to a
 * holder creator. It binds a banner row above two blank rows, then reads the banner's layout
 * manager by reflection to watch its resumed flag as the adapter stops and starts its banners.
 */
package com.heytap.store.business.personal.own;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.base.widget.recycler.BannerLayoutManager;
import com.heytap.store.business.component.view.OStoreBanner;
import com.heytap.store.business.personal.own.adapter.OwnAdapterNew;
import com.heytap.store.business.personal.own.adapter.viewholder.OwnBannerViewHolder;
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The me tab list's banner (module 821) stops when the list stops its banners and plays again when it starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, qualifiers = "h1600dp")
public class MeTabBannerControlTest extends ServedTest {

    @Test
    public void stopAndStartBannersPauseAndPlayTheBanner() throws Exception {
        Activity main = StartedApp.startAndConsent();
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        main.addContentView(list, new FrameLayout.LayoutParams(-1, -1));
        // Code 821 is the only key in the creator map.
        OwnAdapterNew adapter = new OwnAdapterNew(true, null, Map.of(821, OwnBannerViewHolder.Companion));
        list.setAdapter(adapter);
        HomeDataBean banner = new HomeDataBean();
        banner.setModelCode(821);
        HomeDataBean blank = new HomeDataBean(); // no creator: an empty row, so the banner is not the last visible row
        blank.setModelCode(9999);
        // The same blank bean fills both trailing rows.
        adapter.setNewData(new ArrayList<>(List.of(banner, blank, blank)));
        StartedApp.settle();
        // The item view at position 0 must be an OStoreBanner, since its private bannerManager
        // field is read by reflection; renaming that field makes this lookup throw.
        Object manager = field(OStoreBanner.class, list.findViewHolderForAdapterPosition(0).itemView, "bannerManager");

        adapter.stopBanners();
        // resumed is BannerLayoutManager's private flag; it is false after stopBanners and true
        // after startBanners.
        assertFalse("stopped", (Boolean) field(BannerLayoutManager.class, manager, "resumed"));
        adapter.startBanners();
        assertTrue("playing again", (Boolean) field(BannerLayoutManager.class, manager, "resumed"));
    }

    /**
     * Reads a field declared on exactly the given type, not an inherited one. A wrong name throws
     * NoSuchFieldException and fails the test.
     */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
