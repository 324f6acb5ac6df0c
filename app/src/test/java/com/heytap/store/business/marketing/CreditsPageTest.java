/*
 * Drives the credits page from its route to the screen, then binds a new category bean straight
 * into its category holder. The first part waits for the goods, which load after the categories,
 * then checks the order of the texts: the three category names first, then for each goods its
 * name, its credit line and its share. The second part reaches ActionNestedCategoryViewHolder
 * through CreditsPageAdapter and checks that the tab layout and the ViewPager2 pages follow the
 * new tab list.
 */
package com.heytap.store.business.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.heytap.store.business.marketing.activity.InteralActivity;
import com.heytap.store.business.marketing.adapter.interal.CreditsPageAdapter;
import com.heytap.store.business.marketing.adapter.interal.IntegralViewPagerAdapter;
import com.heytap.store.business.marketing.adapter.viewholder.ActionNestedCategoryViewHolder;
import com.heytap.store.business.marketing.bean.CreditsCategoryBean;
import com.heytap.store.business.marketing.bean.TabBean;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The credits page, opened by its route: it shows the categories whose goods credits may pay part of, the first
 * tabs' goods with the share credits pay, and, with no user signed in, the "my credits" entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CreditsPageTest extends ServedTest {

    @Test
    public void showsCategoriesAndGoodsAndTheSignedOutCredits() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity page = StartedApp.openRoute(main, "/marketing/integral_page", null);
        assertTrue(page instanceof InteralActivity);
        StartedApp.await(() -> StartedApp.texts(page).contains("Enco Air3")); // the goods follow the categories

        List<String> texts = StartedApp.texts(page);
        // The category names must be the first three texts on the page, in this order.
        assertEquals(List.of("手机", "耳机音箱", "配件"), texts.subList(0, 3));
        // The three texts from each goods name on are name, credit line and share: 12495 credits
        // for ¥124.95 and 5980 for ¥59.8 are both 100 credits to the yuan, while the share differs
        // per goods, 5% against 20%.
        assertEquals(List.of("Reno11", "12495 积分最高抵 ¥124.95", "享5%抵用"),
                texts.subList(texts.indexOf("Reno11"), texts.indexOf("Reno11") + 3));
        assertEquals(List.of("Enco Air3", "5980 积分最高抵 ¥59.8", "享20%抵用"),
                texts.subList(texts.indexOf("Enco Air3"), texts.indexOf("Enco Air3") + 3));
        // With no user signed in, the my_integral view holds the label 我的积分.
        assertEquals("我的积分", ((TextView) page.findViewById(R.id.my_integral)).getText().toString());

        // a new category list bound to the same holder replaces its tabs and pages
        RecyclerView pageRv = page.findViewById(R.id.page_rv);
        ActionNestedCategoryViewHolder holder = ((CreditsPageAdapter) pageRv.getAdapter()).getCategoryViewHolder();
        // The new bean lists two tabs, 配件 then 耳机音箱, against three on the loaded page; the 200 and
        // the two nulls are passed as they stand.
        holder.bindData(new CreditsCategoryBean(200, List.of(new TabBean("配件", "acc"), new TabBean("耳机音箱", "audio")), null, null));
        // settle lets the holder's tab and pager updates run before they are read.
        StartedApp.settle();
        COUITabLayout tabs = holder.itemView.findViewById(R.id.category_tab_layout);
        IntegralViewPagerAdapter pages = (IntegralViewPagerAdapter) ((ViewPager2) holder.itemView.findViewById(R.id.category_view_pager)).getAdapter();
        assertEquals(2, tabs.getTabCount());
        assertEquals("耳机音箱", tabs.getTabAt(1).getText().toString());
        assertEquals(2, pages.getItemCount());
        // isAdded shows that the first page's fragment was attached, not only counted.
        assertTrue("the new first page is shown", pages.getFragmentAt(0).isAdded());
    }
}
