/*
 * Builds an eight-entry hot-category module and binds it to the paging navigation holder as type
 * 831. It then counts the pages of the floor's ViewPager2 under two styles. With 3 entries a line
 * and 2 lines, a page holds 6, so 8 entries need 2 pages. The test turns to page two and taps the
 * only linked entry, expecting the category screen. It then rebinds the same holder with a style
 * that has only a background colour, which pages by 5 x 2, so all 8 entries fit on one page.
 */
package com.heytap.store.homemodule;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder;
import com.heytap.store.business.component.R;
import com.heytap.store.homemodule.adapter.viewholder.HomePagingNavigationHolder;
import com.heytap.store.homemodule.data.HomeDataBean;
import com.heytap.store.homemodule.data.HomeItemDetail;
import com.heytap.store.homemodule.data.HomeItemStyleInfo;
import com.heytap.store.product.category.CategoryActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The hot-categories floor (module 831) pages its entries by columns x lines; a tap on a later page opens that entry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class HomeHotCategoryPagingTest extends ServedTest {

    /** 8 entries; only 分类7 links anywhere (the category screen). */
    private static HomeDataBean module(HomeItemStyleInfo style) {
        // Entries are titled 分类0 to 分类7 in order, so a title tells its index.
        List<HomeItemDetail> details = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            HomeItemDetail detail = new HomeItemDetail();
            detail.setTitle("分类" + i);
            // Only index 7 gets a link, so any opened screen can come only from that entry.
            if (i == 7) detail.setLink("oppostore://www.opposhop.cn/app/store/category");
            details.add(detail);
        }
        HomeDataBean module = new HomeDataBean();
        module.setStyleInfo(style);
        module.setDetails(details);
        return module;
    }

    private static ViewPager2 pager(BaseRViewHolder<HomeDataBean> holder) {
        // The pager id comes from the business component's R, not the home module's, because the
        // pager belongs to that component's layout.
        return holder.itemView.findViewById(R.id.store_navigation_vp);
    }

    @Test
    public void entriesArePagedAndATapOnPageTwoOpensItsEntry() throws Exception {
        FragmentActivity main = (FragmentActivity) StartedApp.startAndConsent();
        HomeItemStyleInfo counts = new HomeItemStyleInfo();
        counts.setFieldNumPerLine(3);
        counts.setFieldShowLine(2);
        BaseRViewHolder<HomeDataBean> holder = HomeFloor.bound(main, HomePagingNavigationHolder.Companion, 831, module(counts));
        // 8 entries at 6 a page: ceil(8 / 6) = 2.
        assertEquals("3 x 2 a page: 8 entries take 2 pages", 2, pager(holder).getAdapter().getItemCount());
        // Passing false switches pages at once, without a smooth scroll, so the tap below finds
        // page two's entries.
        pager(holder).setCurrentItem(1, false);
        // Clearing recorded starts makes openStarted return the screen this tap opens, not one
        // started while the app came up.
        StartedApp.clearStarted(main);
        StartedApp.tap(holder.itemView, "分类7", true); // page 2's second entry is entry 6 + 1
        assertEquals(CategoryActivity.class, StartedApp.openStarted(main).getClass());

        HomeItemStyleInfo noCounts = new HomeItemStyleInfo(); // a style with a colour but no counts: 5 x 2
        noCounts.setBackgroundColor("#FFFFFF");
        // The same holder is rebound, and pager(holder) looks the adapter up again so the new page
        // count is read.
        holder.bindData(module(noCounts));
        // ceil(8 / 10) = 1.
        assertEquals("5 x 2 a page: 8 entries take 1 page", 1, pager(holder).getAdapter().getItemCount());
    }
}
