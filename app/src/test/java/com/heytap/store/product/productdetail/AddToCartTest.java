package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.heytap.store.base.core.http.HttpResultSubscriber;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.product.productdetail.data.DataCallaBack;
import com.heytap.store.product.productdetail.data.ProductDetailDataBean;
import com.heytap.store.product.productdetail.data.ProductEntity;
import com.heytap.store.product.productdetail.delegate.ProductOrderDelegate;
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel;
import com.oppo.http.RetrofitManager;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.pay.model.MainModel;
import com.oppo.store.protobuf.TypeCount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding a product to the cart from its page: the page's order delegate, bound to the sku's buttons and order
 * parameters as the page binds them, sends its add-to-cart button's request (two pieces picked); the cart count
 * that the main screen reads goes from 0 to 2.
 */
@RunWith(RobolectricTestRunner.class)
public class AddToCartTest extends ServedTest {

    @Test
    public void addToCartRaisesTheCartCount() throws Exception {
        ContextGetterUtils.init(RuntimeEnvironment.getApplication());
        RetrofitManager.getInstance().init(UrlConfig.ENV.serverApiHost);
        assertEquals(0L, cartCount());

        ProductDetailDataBean page = detail("1001").getProductDetailData();
        page.getOrderParamsData().setQuantity("2"); // the quantity picker's choice, as fillOrderParams sets it
        ProductOrderDelegate order = new ProductOrderDelegate(RuntimeEnvironment.getApplication());
        order.bindData(page.getOrderButton(), page.getOrderParamsData());
        order.purchaseWithSecondary(); // the bottom bar's 加入购物车
        settle(() -> server.served().stream().anyMatch(s -> s.contains("/orders/v1/cart/v1/insert")));

        assertEquals(2L, cartCount());
    }

    /** The sku's page data, as the page's main view model hands it over. */
    private static ProductEntity detail(String skuId) throws InterruptedException {
        List<ProductEntity> out = new ArrayList<>();
        new ProductDetailMainViewModel().requestDetail(skuId, null, null, null, null, new DataCallaBack<ProductEntity>() {
            @Override
            public void onSuccess(ProductEntity data) {
                out.add(data);
            }

            @Override
            public void onError(Throwable error) {
                throw new AssertionError(error);
            }
        });
        settle(() -> !out.isEmpty());
        return out.get(0);
    }

    /** The cart count as the main screen's model fetches it for the cart badge. */
    private static long cartCount() throws InterruptedException {
        List<Long> out = new ArrayList<>();
        new MainModel().fetchCartCount(new HttpResultSubscriber<TypeCount>() {
            @Override
            protected void onSuccess(TypeCount count) {
                out.add(count.detail.isEmpty() ? 0L : count.detail.get(0).count);
            }
        });
        settle(() -> !out.isEmpty());
        return out.get(0);
    }

    private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        StartedApp.await(done);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
