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

import java.util.List;

/**
 * The product page of a product whose only parameter content is its pack list (Reno11): a tap on the 参数 tab
 * brings the pack list into view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ProductParamsTabTest extends ServedTest {

    @Test
    public void paramsTabLeadsToThePackList() throws Exception {
        Activity page = StartedApp.openLink(StartedApp.startAndConsent(),
                "https://www.shop.example/cn/app/product/index?skuId=10121");
        RecyclerView list = ProductArticlesTest.detailList(page);
        StartedApp.tap(page.getWindow().getDecorView(), "参数", false);
        List<String> shown = StartedApp.texts(list);
        assertTrue(shown.toString(), shown.contains("手机") && shown.contains("取卡针"));
    }
}
