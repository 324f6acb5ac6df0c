package com.heytap.store.product.productlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm;
import com.heytap.store.product.productlite.fragment.ProductLiteListFragment;
import com.heytap.store.product.productlite.viewmodel.ProductLiteListViewModel;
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
 * The mini product page opened by its link: ProductLiteListFragment asks its view model for the link's listid and
 * topsku, which lists the group's products, the top sku first (a short page means no more follow), and the first
 * card shows its product's name and price (the price bar's font, fonts/BEBAS.ttf, comes from src/main/assets, which
 * the build links into the resources.ap_ that Robolectric reads).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ProductLitePageTest extends ServedTest {

    @Test
    public void listsTheGroupsProductsTopSkuFirst() throws Exception {
        Activity lite = StartedApp.openLink(StartedApp.startAndConsent(),
                "oppostore://www.opposhop.cn/app/store/microproduct?listid=phone-reno&topsku=10121");
        StartedApp.settle();
        ProductLiteListFragment page = (ProductLiteListFragment) ((FragmentActivity) lite).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof ProductLiteListFragment).findFirst().get();
        ProductLiteListViewModel list = page.getFragmentScopeViewModel(ProductLiteListViewModel.class);
        List<String> names = new ArrayList<>();
        for (GoodsDetailForm form : list.getProductList().getValue()) names.add(form.getName());
        assertEquals(List.of("Reno11", "Reno11 Pro"), names);
        assertFalse(list.getHasMore());
        List<String> shown = StartedApp.texts(lite);
        assertTrue(shown.toString(), shown.contains("Reno11") && shown.contains("¥2499"));
        assertTrue("no sub button without its word", StartedApp.collect(lite.getWindow().getDecorView(), android.widget.TextView.class, true)
                .stream().noneMatch(v -> v.getId() == StartedApp.id(lite, "pay_btn_sub_text") && v.getText().length() == 0));
    }
}
