package com.heytap.store.product.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.heytap.store.product.R;
import com.heytap.store.product.category.widget.recyclerview.InterceptRecyclerView;
import com.heytap.store.product.productdetail.ProductDetailActivity;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The category tab (the main screen's 2nd tab): its side list names the server's first-level categories (a tab
 * with no picture of its own shows its name) and the first one's page shows its series; each first category's page
 * shows its series with their goods, and a tapped good opens its product page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CategoryTabTest extends ServedTest {

    @Test
    public void showsTheFirstLevelCategoriesAndTheirGoods() throws Exception {
        Activity main = StartedApp.startAndConsent();
        StartedApp.tap(main.getWindow().getDecorView(), "分类", false);
        StartedApp.await(() -> StartedApp.texts(main).contains("Find 系列")); // the series follow the categories
        List<String> shown = StartedApp.texts(main);
        System.out.println("[category tab] " + shown);
        assertTrue(shown.toString(), shown.contains("手机") && shown.contains("耳机音箱") && shown.contains("配件"));
        assertTrue(shown.toString(), shown.contains("Find 系列"));
        // on a phone the side list takes the width its layout gives (not collapsed), and its longest name fits
        View tabs = main.findViewById(R.id.category_tab_list);
        TextView name = StartedApp.findText(tabs, "耳机音箱", true);
        assertEquals(main.getResources().getDimensionPixelSize(R.dimen.pf_product_category_tab_width), tabs.getWidth());
        assertTrue(name.getWidth() + " px", name.getWidth() >= name.getPaint().measureText("耳机音箱"));

        StartedApp.tap(main.getWindow().getDecorView(), "耳机音箱", true);
        List<String> audio = StartedApp.readToEnd(page(main));
        System.out.println("[耳机音箱] " + audio);
        assertTrue(audio.toString(), audio.containsAll(List.of("真无线耳机", "Enco X2", "¥999", "Enco Air3", "¥299", "音箱", "蓝牙音箱", "¥199")));
        StartedApp.tap(main.getWindow().getDecorView(), "配件", true);
        List<String> accessories = StartedApp.readToEnd(page(main));
        System.out.println("[配件] " + accessories);
        assertTrue(accessories.toString(), accessories.containsAll(List.of("充电器", "100W 超级闪充充电器", "¥149", "保护壳", "Find X7 保护壳", "¥69")));

        page(main).scrollToPosition(0);
        StartedApp.settle();
        StartedApp.tap(page(main), "100W 超级闪充充电器", true);
        Intent product = StartedApp.started(main);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertTrue(product.toUri(0), product.toUri(0).contains("3001"));
    }

    /** The content list of the shown category page. */
    private static InterceptRecyclerView page(Activity main) {
        return StartedApp.collect(main.getWindow().getDecorView(), InterceptRecyclerView.class, true).get(0);
    }
}
