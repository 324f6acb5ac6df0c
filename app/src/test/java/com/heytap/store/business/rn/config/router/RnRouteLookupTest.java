package com.heytap.store.business.rn.config.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.heytap.store.business.rn.bean.RNBundleRouterInfo;
import com.heytap.store.business.rn.bean.RNRouterInfoResult;
import com.heytap.store.platform.tools.ContextGetterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Which RN page a link opens: the server's routes first (a route with no path is skipped), then the built-in ones. */
@RunWith(RobolectricTestRunner.class)
public class RnRouteLookupTest {

    @Test
    public void serverRoutesFirstThenLocalRnIndexNeedsBundleAndPage() {
        ContextGetterUtils.INSTANCE.init(RuntimeEnvironment.getApplication());
        RNRouterConfigCenter c = RNRouterConfigCenter.INSTANCE;
        RNBundleRouterInfo cart = new RNBundleRouterInfo("/app/cart/index", "cart", "CartView", false);
        c.setRouterData(new RNRouterInfoResult.Data(Arrays.asList(
                new RNBundleRouterInfo(null, "x", "X", false), cart)));

        assertEquals(cart, c.findRouterInfo("https://store.example/cn/app/cart/index?pageSource=main"));
        assertEquals(new RNBundleRouterInfo("", "order", "OrderList", false),
                c.findRouterInfo("https://store.example/app/store/rn/index?bundleName=order&page=OrderList"));
        assertNull(c.findRouterInfo("https://store.example/app/store/rn/index?bundleName=order"));
        assertEquals("BlackcardPayView", c.findRouterInfo("https://store.example/local_rn/member/blackCardPay").getPage());
        assertNull(c.findRouterInfo("https://store.example/app/product/index"));
        assertNull(c.findRouterInfo(null));
    }
}
