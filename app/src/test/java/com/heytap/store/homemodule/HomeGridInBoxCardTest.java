/*
 * Binds a one-goods module to the multi-type block holder as type 814. It then checks the floor's
 * inner grid. The grid must list the goods' title, and its first card must contain at least one
 * ImageView.
 */
package com.heytap.store.homemodule;

import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder;
import com.heytap.store.home.R;
import com.heytap.store.homemodule.adapter.viewholder.HomePageMultiTypeBlockHolder;
import com.heytap.store.homemodule.data.HomeDataBean;
import com.heytap.store.homemodule.data.HomeItemDetail;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home's goods-in-box floor (module 814) shows each goods card with its picture and name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class HomeGridInBoxCardTest extends ServedTest {

    @Test
    public void aGoodsCardShowsItsPictureAndName() throws Exception {
        FragmentActivity main = (FragmentActivity) StartedApp.startAndConsent();
        HomeItemDetail goods = new HomeItemDetail();
        // The picture URL points at the test server, so loading it goes through the served routes.
        goods.setPic(server.baseUrl() + "/static/goods/7.png");
        goods.setTitle("无线耳机");
        HomeDataBean module = new HomeDataBean();
        module.setDetails(List.of(goods));
        BaseRViewHolder<HomeDataBean> holder = HomeFloor.bound(main, HomePageMultiTypeBlockHolder.Companion, 814, module);
        // Settling lets the grid lay out its children; before that, getChildAt(0) may return null.
        StartedApp.settle();
        RecyclerView grid = holder.itemView.findViewById(R.id.recyclerView);
        List<String> shown = StartedApp.texts(grid);
        // The picture check only asks that the first card holds an ImageView, not that a drawable
        // has been loaded into it.
        assertTrue(shown.toString(), shown.contains("无线耳机")
                && !StartedApp.collect(grid.getChildAt(0), ImageView.class, true).isEmpty());
    }
}
