/*
 * Checks how RNRouterConfigCenter maps a link to an RN route: first the server's routes, with a
 * route of null path skipped, then rn/index links read from their parameters, then the built-in
 * local_rn ones. Null is returned when nothing fits. A second test checks that the service tab's
 * and the cart's listeners both hear a cached config load.
 */
package com.heytap.store.business.rn.config.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.heytap.store.business.rn.bean.RNBundleRouterInfo;
import com.heytap.store.business.rn.bean.RNRouterInfoResult;
import com.heytap.store.business.rn.serives.RNCartServiceImpl;
import com.heytap.store.business.rn.serives.RNHomeServiceImpl;
import com.heytap.store.platform.tools.ContextGetterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import kotlin.Unit;

/** Which RN page a link opens: the server's routes first (a route with no path is skipped), then the built-in ones. */
@RunWith(RobolectricTestRunner.class)
public class RnRouteLookupTest {

    @Test
    public void serverRoutesFirstThenLocalRnIndexNeedsBundleAndPage() {
        // Hands the application to the context holder before the config center is used.
        ContextGetterUtils.INSTANCE.init(RuntimeEnvironment.getApplication());
        RNRouterConfigCenter c = RNRouterConfigCenter.INSTANCE;
        // The route the cart link is expected to find.
        RNBundleRouterInfo cart = new RNBundleRouterInfo("/app/cart/index", "cart", "CartView", false);
        // A route with a null path comes first; the lookup passes over it and reaches cart.
        c.setRouterData(new RNRouterInfoResult.Data(Arrays.asList(
                new RNBundleRouterInfo(null, "x", "X", false), cart)));

        // The /cn prefix and the query do not stop the link from matching the cart path.
        assertEquals(cart, c.findRouterInfo("https://store.example/cn/app/cart/index?pageSource=main"));
        // An rn/index link builds its route from the bundleName and page parameters, with an empty
        // path.
        assertEquals(new RNBundleRouterInfo("", "order", "OrderList", false),
                c.findRouterInfo("https://store.example/app/store/rn/index?bundleName=order&page=OrderList"));
        // Without a page parameter there is no route.
        assertNull(c.findRouterInfo("https://store.example/app/store/rn/index?bundleName=order"));
        // local_rn links resolve through the built-in routes.
        assertEquals("BlackcardPayView", c.findRouterInfo("https://store.example/local_rn/member/blackCardPay").getPage());
        // A link no route fits gives null, and so does a null link.
        assertNull(c.findRouterInfo("https://store.example/app/product/index"));
        assertNull(c.findRouterInfo(null));
    }

    /** The service tab and the cart page each hear router updates: the later one does not replace the earlier. */
    @Test
    public void serviceAndCartPagesBothHearRouterUpdates() {
        // The same context setup as the first test, so this test does not depend on that one
        // having run first.
        ContextGetterUtils.INSTANCE.init(RuntimeEnvironment.getApplication());
        RNRouterConfigCenter c = RNRouterConfigCenter.INSTANCE;
        c.setRouterData(new RNRouterInfoResult.Data(Arrays.asList(
                new RNBundleRouterInfo("/rn/service/index", "service", "ServicePageView", false),
                new RNBundleRouterInfo("/app/cart/index", "cart", "CartView", false))));
        // Array slots let the lambdas record what each listener heard.
        boolean[] heard = new boolean[2];
        // The Kotlin function types expect Unit back, so the Java lambdas return Unit.INSTANCE.
        new RNHomeServiceImpl().queryPageState(open -> { heard[0] = open; return Unit.INSTANCE; });
        new RNCartServiceImpl().observeCartState(open -> { heard[1] = open; return Unit.INSTANCE; });
        c.loadCachedRouterConfig(); // with routes held it tells the listeners at once
        assertTrue("service page", heard[0]);
        assertTrue("cart page", heard[1]);
    }
}
