/*
 * Binds a paging goods floor of type 8110 three times with different goods counts and line
 * settings. After each bind it reads the page sizes from the pager's adapter and whether the page
 * indicator is visible. pages() joins these into one string such as "10 10 3 dots", so each case
 * is a single string comparison. Rebinding the same holder shows that each bind recomputes the
 * pages from the new module.
 */
package com.heytap.store.homemodule;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.heytap.store.base.widget.recyclerview.BaseRVAdapter;
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder;
import com.heytap.store.home.R;
import com.heytap.store.homemodule.adapter.viewholder.HomePagingRecommendHolder;
import com.heytap.store.homemodule.data.HomeDataBean;
import com.heytap.store.homemodule.data.HomeItemDetail;
import com.heytap.store.homemodule.data.HomeItemStyleInfo;
import com.heytap.store.homemodule.data.HomePagingRecommendData;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The home's paging goods floor (module 8110) cuts its goods into pages of columns x rows, with dots only for more than one page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class HomePagingFloorTest extends ServedTest {

    /**
     * The counts are boxed Integers so that null can stand for a style that sets no count.
     */
    private static HomeDataBean module(int goods, Integer perLine, Integer lines) {
        List<HomeItemDetail> details = new ArrayList<>();
        for (int i = 0; i < goods; i++) {
            HomeItemDetail detail = new HomeItemDetail();
            detail.setTitle("商品" + i);
            details.add(detail);
        }
        HomeItemStyleInfo style = new HomeItemStyleInfo();
        style.setFieldNumPerLine(perLine);
        style.setFieldShowLine(lines);
        HomeDataBean module = new HomeDataBean();
        // The model code is set on the module to match the floor type passed to HomeFloor.bound.
        module.setModelCode(8110);
        module.setStyleInfo(style);
        module.setDetails(details);
        return module;
    }

    /**
     * Returns each page's size followed by a space, then "dots" or "no dots", e.g. 23 goods at 10
     * a page give "10 10 3 dots".
     */
    private static String pages(BaseRViewHolder<HomeDataBean> holder) {
        ViewPager2 pager = holder.itemView.findViewById(R.id.home_store_navigation_vp);
        @SuppressWarnings("unchecked")
        List<HomePagingRecommendData> data = ((BaseRVAdapter<HomePagingRecommendData, ?>) pager.getAdapter()).getData();
        StringBuilder sizes = new StringBuilder();
        for (HomePagingRecommendData page : data) sizes.append(page.getPageData().size()).append(' ');
        // Only VISIBLE counts as dots; INVISIBLE and GONE both read as "no dots".
        boolean dots = holder.itemView.findViewById(R.id.home_store_navigation_indicator).getVisibility() == View.VISIBLE;
        return sizes + (dots ? "dots" : "no dots");
    }

    @Test
    public void goodsArePagedByColumnsTimesRows() throws Exception {
        FragmentActivity main = (FragmentActivity) StartedApp.startAndConsent();
        // 7 a line is held to 5, so 2 lines take 10 a page: 23 goods give 10, 10 and 3
        BaseRViewHolder<HomeDataBean> holder = HomeFloor.bound(main, HomePagingRecommendHolder.Companion, 8110, module(23, 7, 2));
        // min(7, 5) = 5 a line, times 2 lines = 10 a page; 23 = 10 + 10 + 3, and three pages show
        // dots.
        assertEquals("10 10 3 dots", pages(holder));
        holder.bindData(module(10, null, null)); // 5 x 2 when the style says nothing
        // 10 goods at 10 a page fill one page, so no dots show.
        assertEquals("10 no dots", pages(holder));
        holder.bindData(module(4, 0, 1)); // at least one a line
        // The 0 becomes 1 a line, and 1 line makes 1 a page, so 4 goods give four pages of 1 with
        // dots.
        assertEquals("1 1 1 1 dots", pages(holder));
    }
}
