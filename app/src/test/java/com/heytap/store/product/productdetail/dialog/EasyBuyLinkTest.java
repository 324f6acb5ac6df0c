package com.heytap.store.product.productdetail.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.heytap.store.base.widget.state.CommonConfig;
import com.heytap.store.product.R;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.deeplink.DeepLinkInterpreter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The quick-buy link (the live room's buy buttons open it): the router hands its path to ProductSkuInterceptor,
 * which shows the SKU dialog over the page instead of starting one; the dialog asks the server for the link's sku
 * and shows its name, price and order buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class EasyBuyLinkTest extends ServedTest {

    @Test
    public void easyBuyLinkShowsTheSkuDialogWithTheServersSku() throws Exception {
        Activity main = StartedApp.startAndConsent();
        new DeepLinkInterpreter("storeapp://www.shop.example/app/store/easybuy?skuId=1001&streamCode=s1").navigate(main, null);
        StartedApp.settle();
        SelectProductDialogFragment dialog = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectProductDialogFragment) dialog = (SelectProductDialogFragment) f;
        }
        assertTrue(dialog != null && dialog.getDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(server.served().toString(), server.served().contains("GET /goods-detail/v4/info/sku?streamCode=s1&skuId=1001"));
        List<String> shown = StartedApp.texts(dialog.getDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Find X7 Ultra") && shown.contains("5999") && shown.contains("立即购买"));
        assertFalse(shown.toString(), shown.contains(CommonConfig.getPageErrorStr()));

        // closed with its close button, the link opens the same dialog again
        dialog.getDialog().getWindow().getDecorView().findViewById(R.id.ivClose).performClick();
        StartedApp.settle();
        assertFalse(dialog.isAdded());
        new DeepLinkInterpreter("storeapp://www.shop.example/app/store/easybuy?skuId=1001&streamCode=s1").navigate(main, null);
        StartedApp.settle();
        assertTrue(dialog.isAdded() && dialog.getDialog().isShowing());
        shown = StartedApp.texts(dialog.getDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Find X7 Ultra") && shown.contains("5999"));
    }
}
