package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.store.ServedTest;
import com.heytap.store.business.component.widget.PagingLoadImageView;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The product detail page, opened by a product's link as the app's product cards open it: it asks the server for
 * the sku and shows the product's name and price, and (out of browse mode, once the user consented) its
 * recommendations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ProductDetailPageTest extends ServedTest {

    @Test
    public void linkOpensThePageShowingTheProductsNameAndPrice() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity page = StartedApp.openLink(main, "https://www.shop.example/cn/app/product/index?skuId=1001");
        List<String> shown = StartedApp.texts(page);
        boolean pictureShown = false;
        for (androidx.recyclerview.widget.RecyclerView list : StartedApp.collect(page.getWindow().getDecorView(),
                androidx.recyclerview.widget.RecyclerView.class, true)) { // the rows below the first screen too
            if (!(list.getAdapter() instanceof com.heytap.store.product.productdetail.adapter.ProductDetailAdapter)) continue;
            shown.addAll(StartedApp.readToEnd(list));
            for (int i = list.getAdapter().getItemCount() - 1; i >= 0 && !pictureShown; i--) { // the details pictures
                list.scrollToPosition(i);
                StartedApp.settle();
                for (PagingLoadImageView picture : StartedApp.collect(list, PagingLoadImageView.class, true)) {
                    pictureShown |= picture.getDrawable() != null && picture.getWidth() > 0 && picture.getHeight() > 0;
                }
            }
        }
        System.out.println("[product detail] " + shown);
        assertTrue(server.served().toString(), server.served().contains("GET /goods-detail/v4/info/sku?skuId=1001"));
        assertTrue(shown.toString(), shown.contains("Find X7 Ultra"));
        assertTrue(shown.toString(), shown.contains("¥5999"));
        assertTrue(shown.toString(), shown.contains("为你推荐"));
        assertTrue("a details picture shows", pictureShown);
    }
}
