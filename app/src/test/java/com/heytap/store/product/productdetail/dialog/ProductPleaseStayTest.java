package com.heytap.store.product.productdetail.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.heytap.store.product.R;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Leaving the product page opened by a link with a PleaseStay code: the page asked the server for its please-stay
 * pop-up once the product loaded, so its back button shows the please-stay dialog with the server's products and the
 * page stays open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ProductPleaseStayTest extends ServedTest {

    @Test
    public void backButtonOnTheProductPageShowsThePleaseStayDialog() throws Exception {
        Activity page = StartedApp.openLink(StartedApp.startAndConsent(),
                "https://www.shop.example/cn/app/product/index?skuId=1001&PleaseStay=pd1");
        StartedApp.passes(1000); // the user taps a while after the page shows (the toolbar ignores taps within 500 ms)
        page.findViewById(R.id.pf_product_product_detail_back_button).performClick();
        assertDialogShown(page, "pd1");
    }

    /** [page] asked the server for please-stay [code] and shows its dialog, with the server's products, and stays open. */
    public static void assertDialogShown(Activity page, String code) throws Exception {
        StartedApp.settle();
        assertTrue(server.served().toString(), server.served().stream().anyMatch(
                r -> r.startsWith("GET /marketing/web/pleaseStayPopUps?") && r.contains("pleaseStay=" + code)));
        PleaseStayDialogFragment dialog = null;
        for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof PleaseStayDialogFragment) dialog = (PleaseStayDialogFragment) f;
        }
        assertTrue(dialog != null && dialog.getDialog().isShowing());
        assertFalse(page.isFinishing());
        List<String> shown = StartedApp.texts(dialog.getDialog().getWindow().getDecorView());
        System.out.println("[please stay " + code + "] " + shown);
        assertTrue(shown.toString(), shown.contains("再看看吧") && shown.contains("Find X7") && shown.contains("狠心离开"));
    }
}
