package com.heytap.store.homemodule;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder;
import com.heytap.store.homemodule.adapter.viewholder.HomePagingNavigationHolder;
import com.heytap.store.homemodule.data.HomeDataBean;
import com.heytap.store.homemodule.data.HomeItemDetail;
import com.heytap.store.product.category.CategoryActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home's navigation floor (module 831, 热门分类 on the home tab): a tapped entry opens its link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class HomeHotCategoryTest extends ServedTest {

    @Test
    public void aTappedEntryOpensItsLink() throws Exception {
        FragmentActivity main = (FragmentActivity) StartedApp.startAndConsent();
        HomeItemDetail entry = new HomeItemDetail();
        entry.setTitle("全部分类");
        entry.setLink("oppostore://www.opposhop.cn/app/store/category");
        HomeDataBean module = new HomeDataBean();
        module.setDetails(List.of(entry));
        BaseRViewHolder<HomeDataBean> holder = HomeFloor.bound(main, HomePagingNavigationHolder.Companion, 831, module);
        StartedApp.clearStarted(main);
        StartedApp.tap(holder.itemView, "全部分类", true);
        Activity opened = StartedApp.openStarted(main);
        assertEquals(CategoryActivity.class, opened.getClass());
    }
}
