package com.heytap.store.product.productlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The mini product link command (as outside links run it) re-opens its own link: the router must know it by the
 * path of ProductAppLike's alias, whose host differs, else the command runs again without end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MiniProductLinkTest extends ServedTest {

    @Test
    public void miniProductCommandLinkOpensTheMiniProductPage() throws Exception {
        Activity main = StartedApp.startAndConsent();
        new DeepLinkInterpreter("oppostore://www.store.example/app/store/microproduct?listid=phone-reno&topsku=10121")
                .operate(main, null);
        Activity page = StartedApp.openStarted(main);
        assertTrue(page.getClass().getName(), page instanceof ProductLiteActivity);
        assertEquals("phone-reno", page.getIntent().getStringExtra("listid"));
    }
}
