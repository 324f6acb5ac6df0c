/*
 * Follows the goodslist deep link for the audio code and checks that the screen fetched
 * /goods/v1/products/audio. It also checks that the screen shows the group tabs with goods and
 * their current and original prices. It then taps 音箱, 真无线耳机 and 音箱 again. The pager's current item
 * must move away and then return to the same index, so a tab picked again brings its page back.
 */
package com.heytap.store.product.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The goods list link (goodslist) opens a category code's product list: one tab a group, its goods with prices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ProductListTest extends ServedTest {

    @Test
    public void goodsListLinkShowsTheCodesGroupsAndGoods() throws Exception {
        Activity main = StartedApp.startAndConsent();
        new DeepLinkInterpreter("oppostore://www.opposhop.cn/app/store/goodslist?code=audio&title=%E8%80%B3%E6%9C%BA")
                .operate(main, null);
        Activity list = StartedApp.openStarted(main);
        List<String> shown = StartedApp.texts(list);
        System.out.println("[goods list] " + shown);
        assertTrue(list.getClass().getName(), list instanceof ProductListActivity);
        assertTrue(server.served().toString(), server.served().contains("GET /goods/v1/products/audio"));
        assertTrue(shown.toString(), shown.contains("耳机") && shown.contains("真无线耳机") && shown.contains("音箱"));
        // Here the price and the original price share one text, "¥999 ¥1099", unlike the category
        // list where each price stands alone.
        assertTrue(shown.toString(), shown.contains("Enco X2") && shown.contains("¥999 ¥1099"));
        assertTrue(shown.toString(), shown.contains("蓝牙音箱") && shown.contains("¥199 ¥249"));

        // a tab picked again, after another one, brings its page back
        android.view.View tabs = list.findViewById(StartedApp.id(list, "tab_layout"));
        // The tab layout and the pager are looked up by resource name through StartedApp.id, not
        // through generated R fields.
        androidx.viewpager2.widget.ViewPager2 pager = list.findViewById(StartedApp.id(list, "view_pager"));
        StartedApp.tap(tabs, "音箱", false);
        // The speakers tab's pager index is recorded instead of assumed, so the check holds
        // whatever order the groups come in.
        int speakers = pager.getCurrentItem();
        StartedApp.tap(tabs, "真无线耳机", false);
        assertNotEquals(speakers, pager.getCurrentItem());
        StartedApp.tap(tabs, "音箱", false);
        assertEquals(speakers, pager.getCurrentItem());
    }
}
