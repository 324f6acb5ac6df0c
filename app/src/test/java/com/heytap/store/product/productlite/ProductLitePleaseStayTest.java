package com.heytap.store.product.productlite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.heytap.store.product.productdetail.dialog.PleaseStayDialogFragment;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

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
        assertDialogShown(lite, "lite1");
    }

    private static void assertDialogShown(Activity page, String code) throws Exception {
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
