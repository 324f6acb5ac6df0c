package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.productdetail.adapter.ProductDetailAdapter;
import com.heytap.store.product.productdetail.adapter.holder.AddBuyViewHolder;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The product page of a product the server sends with selling points and add-on packages (Reno11 Pro): its list
 * shows the selling points and the add-on card with each package and its package price, and a tap on a package
 * selects it for the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ProductAddOnPackageTest extends ServedTest {

    @Test
    public void pageShowsTheSellingPointsAndTheAddOnPackagesAndATapSelectsOne() throws Exception {
        Activity page = StartedApp.openLink(StartedApp.startAndConsent(),
                "https://www.shop.example/cn/app/product/index?skuId=10111");
        List<String> shown = new ArrayList<>();
        RecyclerView list = ProductArticlesTest.detailList(page);
        ProductDetailAdapter rows = (ProductDetailAdapter) list.getAdapter();
        int addOnRow = -1;
        for (int i = 0; i < rows.getItemCount(); i++) { // scrolls each row into view
            list.scrollToPosition(i);
            StartedApp.settle();
            shown.addAll(StartedApp.texts(list));
            if (rows.getData().get(i) instanceof AddBuyViewHolder) addOnRow = i;
        }
        System.out.println("[product add-on] " + shown);
        assertTrue(shown.toString(), shown.contains("超级闪充"));
        assertTrue(shown.toString(), shown.contains("100W 超级闪充充电器 套餐价"));
        assertTrue(shown.toString(), shown.contains("￥99￥149"));
        assertTrue(shown.toString(), shown.contains("Enco Air3 套餐价"));

        list.scrollToPosition(addOnRow);
        StartedApp.settle();
        ((View) StartedApp.findText(list, "100W 超级闪充充电器 套餐价", true).getParent()).performClick();
        StartedApp.settle();
        assertEquals(Collections.singletonList(30011L), rows.getSelectedAdditionSkuIds());
    }
}
