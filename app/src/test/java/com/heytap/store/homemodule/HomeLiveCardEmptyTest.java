/*
 * Binds a multi-block floor of type 836 with two details. The first is a live card, of card type 2
 * with status 1, whose special details list is empty. The second is an ordinary goods card with a
 * picture and a title. After settling, the grid must still hold two children and show the goods'
 * title. No LiveCardView may appear anywhere in it, so an empty live card must neither drop the
 * floor nor render as a live view.
 */
package com.heytap.store.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder;
import com.heytap.store.home.R;
import com.heytap.store.homemodule.adapter.viewholder.HomePageMultiTypeBlockHolder;
import com.heytap.store.homemodule.data.CardSpecialInfo;
import com.heytap.store.homemodule.data.HomeDataBean;
import com.heytap.store.homemodule.data.HomeItemDetail;
import com.heytap.store.homemodule.widget.LiveCardView;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The home's multi-block floor (module 836) with a live card whose details list is empty still shows its other cards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class HomeLiveCardEmptyTest extends ServedTest {

    @Test
    public void aLiveCardWithoutDetailsLeavesTheFloorShown() throws Exception {
        FragmentActivity main = (FragmentActivity) StartedApp.startAndConsent();
        // Status 1 with an empty list is the case under test; the live card test gives the same
        // status one detail instead.
        CardSpecialInfo info = new CardSpecialInfo();
        info.setStatus(1);
        info.setCardSpecialDetails(new ArrayList<>());
        HomeItemDetail live = new HomeItemDetail();
        // Card type 2 marks the live card, as in the one-and-a-half block test.
        live.setCardType(2);
        live.setTitle("Find X7 Ultra 影像直播");
        live.setCardSpecialInfo(info);
        HomeItemDetail goods = new HomeItemDetail();
        goods.setPic(server.baseUrl() + "/static/goods/7.png");
        goods.setTitle("无线耳机");
        HomeDataBean module = new HomeDataBean();
        module.setDetails(List.of(live, goods));
        BaseRViewHolder<HomeDataBean> holder = HomeFloor.bound(main, HomePageMultiTypeBlockHolder.Companion, 836, module);
        StartedApp.settle();
        RecyclerView grid = holder.itemView.findViewById(R.id.recyclerView);
        List<String> shown = StartedApp.texts(grid);
        // Two details must give two children, so the live card still takes its slot in the grid.
        assertEquals(shown.toString(), 2, grid.getChildCount());
        assertTrue(shown.toString(), shown.contains("无线耳机"));
        // The live card has no details, so it must not be drawn as a LiveCardView.
        assertTrue(StartedApp.collect(grid, LiveCardView.class, false).isEmpty());
    }
}
