package com.heytap.store.homemodule;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder;
import com.heytap.store.home.R;
import com.heytap.store.homemodule.adapter.HomeEnvironment;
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

/** The home's image row (module 823) is made under its section header and opens a picture's link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class HomeImageRowTest extends ServedTest {

    @Test
    public void tappingAPictureOpensItsLink() throws Exception {
        FragmentActivity main = (FragmentActivity) StartedApp.startAndConsent();
        FrameLayout parent = new FrameLayout(main);
        main.addContentView(parent, new FrameLayout.LayoutParams(-1, -1));
        BaseRViewHolder<HomeDataBean> holder = MultiScrollViewHolder.Companion.createHolder(new HomeEnvironment(
                false, false, 0, true, main.getSupportFragmentManager(), main.getLifecycle(), "首页", "", 0, 0,
                null, "", 0, null, null, null, false, ""), parent, 823);
        HomeItemDetail picture = new HomeItemDetail();
        picture.setPic(server.baseUrl() + "/static/banner/1.png");
        picture.setLink("https://www.shop.example/app/member");
        HomeDataBean module = new HomeDataBean();
        module.setDetails(List.of(picture));
        parent.addView(holder.itemView);
        holder.bindData(module);
        StartedApp.clearStarted(main);

        RecyclerView row = holder.itemView.findViewById(R.id.id_goods_grid_view);
        row.getChildAt(0).performClick();
        Intent opened = StartedApp.started(main);
        assertTrue(String.valueOf(opened), opened != null && opened.toUri(0).contains("app/member"));
    }
}
