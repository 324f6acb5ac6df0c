package com.oppo.store.deeplink;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A page path that no route serves (the me tab's entries carry such links, e.g. /app/coupons) is handed to the degrade
 * service once and dropped: the interpreter used to hand it back to the router, which handed it back, without end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class UnroutedLinkTest extends ServedTest {

    @Test
    public void aPathNoRouteServesIsDropped() throws Exception {
        Activity main = StartedApp.startAndConsent();
        HTAliasRouter.getInstance().navigate("/app/coupons", main);
        StartedApp.settle();
        assertFalse(main.isFinishing());
    }
}
