/*
 * Binds a one-picture module to the scrolling row holder as type 823. It then checks four things:
 * no header shows, the server served the picture, the first card's image view holds a drawable,
 * and a click on that card starts an intent for the picture's link. Recorded starts are cleared
 * right after binding, so the intent read at the end is the one the click started.
 */
package com.heytap.store.homemodule;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder;
import com.heytap.store.home.R;
import com.heytap.store.homemodule.adapter.viewholder.MultiScrollViewHolder;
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

/** The home's image row (module 823) is made under its section header, shows its picture from the server and opens its link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class HomeImageRowTest extends ServedTest {

    @Test
    public void aPictureShowsAndATapOpensItsLink() throws Exception {
        FragmentActivity main = (FragmentActivity) StartedApp.startAndConsent();
        HomeItemDetail picture = new HomeItemDetail();
        picture.setPic(server.baseUrl() + "/static/banner/1.png");
        // Only the link's path is checked later, through the flattened intent.
        picture.setLink("https://www.shop.example/app/member");
        HomeDataBean module = new HomeDataBean();
        module.setDetails(List.of(picture));
        BaseRViewHolder<HomeDataBean> holder = HomeFloor.bound(main, MultiScrollViewHolder.Companion, 823, module);
        StartedApp.clearStarted(main);

        assertTrue("no header shown without one", StartedApp.crowded(holder.itemView).isEmpty());
        RecyclerView row = holder.itemView.findViewById(R.id.id_goods_grid_view);
        // server.served() records every request the test server answered, so this proves the row
        // fetched its picture from there.
        assertTrue(server.served().toString(), server.served().stream().anyMatch(r -> r.startsWith("GET /static/banner/1.png")));
        assertTrue(((ImageView) row.getChildAt(0).findViewById(R.id.sd_pic)).getDrawable() != null);
        // The click goes to the whole card, not only its image, so the card itself must carry the
        // link.
        row.getChildAt(0).performClick();
        Intent opened = StartedApp.started(main);
        // toUri(0) flattens the intent, link included, into one string. String.valueOf keeps the
        // message readable when no intent was started.
        assertTrue(String.valueOf(opened), opened != null && opened.toUri(0).contains("app/member"));
    }
}
