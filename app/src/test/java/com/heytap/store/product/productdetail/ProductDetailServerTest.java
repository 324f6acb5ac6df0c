package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.product.productdetail.data.DataCallaBack;
import com.heytap.store.product.productdetail.data.ProductEntity;
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel;
import com.oppo.http.RetrofitManager;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The product detail page (ProductDetailActivity's fragment) asks its main view model for a sku; the stand-in
 * server answers from its catalogue, and a sku it doesn't hold is off the shelf (error 10000): a sold-out product.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailServerTest extends ServedTest {

    @Test
    public void skuGetsItsProductAndAnUnknownSkuIsSoldOut() throws Exception {
        ContextGetterUtils.init(RuntimeEnvironment.getApplication());
        RetrofitManager.getInstance().init(UrlConfig.ENV.serverApiHost);

        List<Object> found = request("1001");
        assertEquals(1, found.size());
        ProductEntity product = (ProductEntity) found.get(0);
        assertEquals("Find X7 Ultra", product.getProductDetailData().getGoodsDetailForm().getGoodsSpuName());
        assertFalse(product.isSoldOut());

        List<Object> missing = request("999999");
        assertEquals(1, missing.size());
        assertTrue(((ProductEntity) missing.get(0)).isSoldOut());
    }

    /** What the view model hands its callback for [skuId]: the product, or the error. */
    private static List<Object> request(String skuId) throws InterruptedException {
        List<Object> out = new ArrayList<>();
        new ProductDetailMainViewModel().requestDetail(skuId, null, null, null, null, new DataCallaBack<ProductEntity>() {
            @Override
            public void onSuccess(ProductEntity data) {
                out.add(data);
            }

            @Override
            public void onError(Throwable error) {
                out.add(error);
            }
        });
        StartedApp.await(() -> !out.isEmpty());
        return out;
    }
}
