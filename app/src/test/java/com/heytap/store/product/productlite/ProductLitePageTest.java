package com.heytap.store.product.productlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm;
import com.heytap.store.product.productlite.viewmodel.ProductLiteListViewModel;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/**
 * The mini product page's list (ProductLiteListFragment asks its view model for the link's listid and topsku): the
 * group's products, the top sku first; a short page means no more follow. The cards themselves can't be shown
 * here yet (their price bar loads the font asset fonts/BEBAS.ttf, which the tree doesn't hold).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ProductLitePageTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startAndPoint();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty(StandInServer.HOST_PROPERTY);
        server.stop();
    }

    @Test
    public void listsTheGroupsProductsTopSkuFirst() throws Exception {
        StartedApp.startAndConsent();
        ProductLiteListViewModel list = new ProductLiteListViewModel();
        list.loadList("phone-reno", "10121", 1);
        StartedApp.settle();
        List<String> names = new ArrayList<>();
        for (GoodsDetailForm form : list.getProductList().getValue()) names.add(form.getName());
        assertEquals(List.of("Reno11", "Reno11 Pro"), names);
        assertFalse(list.getHasMore());
    }
}
