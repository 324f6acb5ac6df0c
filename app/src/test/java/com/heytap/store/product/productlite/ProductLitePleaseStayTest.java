package com.heytap.store.product.productlite;

import android.app.Activity;
import android.view.KeyEvent;

import com.heytap.store.product.productdetail.dialog.ProductPleaseStayTest;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Leaving the mini product page opened by a link with a PleaseStay code: the list fragment asked the server for the
 * page's please-stay pop-up once its list showed, so back shows the please-stay dialog with the server's products and
 * the page stays open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ProductLitePleaseStayTest extends ServedTest {

    @Test
    public void backOnTheLitePageShowsThePleaseStayDialog() throws Exception {
        Activity lite = StartedApp.openLink(StartedApp.startAndConsent(),
                "oppostore://www.opposhop.cn/app/store/microproduct?listid=phone-reno&topsku=10121&PleaseStay=lite1");
        lite.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ProductPleaseStayTest.assertDialogShown(lite, "lite1");
    }
}
