package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The product page of a product the server sends with a pack list (Reno11): its parameter part shows each item of
 * the pack list, with its count when more than one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ProductPackListTest extends ServedTest {

    @Test
    public void pageShowsThePackList() throws Exception {
        Activity page = StartedApp.openLink(StartedApp.startAndConsent(),
                "https://www.shop.example/cn/app/product/index?skuId=10121");
        RecyclerView list = ProductArticlesTest.detailList(page);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) { // scrolls each row into view
            list.scrollToPosition(i);
            StartedApp.settle();
            shown.addAll(StartedApp.texts(list));
        }
        System.out.println("[product pack list] " + shown);
        assertTrue(shown.toString(), shown.contains("取卡针"));
        assertTrue(shown.toString(), shown.contains("保护膜") && shown.contains("x2"));
    }
}
