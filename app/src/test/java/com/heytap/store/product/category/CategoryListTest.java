/*
 * Follows the commodity deep link for the audio category and waits for the goods of its
 * sub-categories. It checks the sub-category names, the goods, their prices and the default
 * best-seller order. It then clicks the first tab's price sort and checks the exact request sent
 * to the server: category audio-buds, ascending price, first page of ten. It also checks that Enco
 * Air3 now lists before Enco X2. The shown texts are read again after the sort because the first
 * list is a snapshot.
 */
package com.heytap.store.product.category;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.product.R;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The category guide link (commodity) opens a category's list: its sub-categories and their goods with prices; the
 * price sort asks the server for the goods by price, low to high.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CategoryListTest extends ServedTest {

    @Test
    public void commodityLinkShowsTheCategorysGoods() throws Exception {
        Activity main = StartedApp.startAndConsent();
        new DeepLinkInterpreter("oppostore://www.opposhop.cn/app/store/commodity?cata=audio&title=%E8%80%B3%E6%9C%BA%E9%9F%B3%E7%AE%B1")
                .operate(main, null);
        Activity list = StartedApp.openStarted(main);
        StartedApp.await(() -> StartedApp.texts(list).containsAll(List.of("Enco X2", "蓝牙音箱"))); // goods follow the sub-categories
        List<String> shown = StartedApp.texts(list);
        System.out.println("[category list] " + shown);
        assertTrue(list.getClass().getName(), list instanceof CategoryListActivity);
        assertTrue(shown.toString(), shown.contains("真无线耳机") && shown.contains("音箱"));
        assertTrue(shown.toString(), shown.contains("Enco X2") && shown.contains("¥999"));
        assertTrue(shown.toString(), shown.contains("蓝牙音箱") && shown.contains("¥199"));
        // indexOf compares positions in on-screen text order; by best sellers Enco X2 comes first,
        // and the same comparison is flipped after the price sort.
        assertTrue(shown.toString(), shown.indexOf("Enco X2") < shown.indexOf("Enco Air3")); // by default: best sellers

        // The label and its arrow must both take room before the click, so the sort control is
        // checked as laid out on screen, not merely present.
        assertTrue("价格 and its arrow take room", StartedApp.takesRoom(list.findViewById(R.id.category_sort_panel_price_tv))
                && StartedApp.takesRoom(list.findViewById(R.id.category_sort_panel_price_ascending_icon)));
        list.findViewById(R.id.category_sort_panel_price_layout).performClick(); // the first tab's price sort
        StartedApp.settle();
        shown = StartedApp.texts(list);
        System.out.println("[by price] " + shown);
        // The request is matched as one exact string, so a change in any query parameter, in their
        // order or in the page size fails this check.
        assertTrue(server.served().toString(), server.served().contains(
                "GET /goods-business/category/goods?scene=mall&categoryCode=audio-buds&orderBy=price&order=asc&pageIndex=1&pageSize=10"));
        assertTrue(shown.toString(), shown.indexOf("Enco Air3") < shown.indexOf("Enco X2"));
    }
}
