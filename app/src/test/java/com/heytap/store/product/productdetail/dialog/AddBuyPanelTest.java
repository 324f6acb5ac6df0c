package com.heytap.store.product.productdetail.dialog;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
 * 加入购物车 in the SKU dialog of a product with add-buy goods (Reno11 Pro): the dialog turns to its add-buy panel,
 * which shows the goods the server offers with it beside 继续逛 and 去购物车, which opens the cart page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class AddBuyPanelTest extends ServedTest {

    @Test
    public void addingInTheSkuDialogShowsTheAddBuyGoods() throws Exception {
        Activity main = StartedApp.openMeTab();
        StartedApp.tap(main.getWindow().getDecorView(), "立即登录", true); // ordering asks for a signed-in user
        new DeepLinkInterpreter("storeapp://www.shop.example/app/store/easybuy?skuId=10111").navigate(main, null);
        StartedApp.settle();
        SelectProductDialogFragment dialog = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectProductDialogFragment) dialog = (SelectProductDialogFragment) f;
        }
        StartedApp.passes(2000); // the order buttons ignore taps within 1 s of the device clock
        StartedApp.tap(dialog.getDialog().getWindow().getDecorView(), "加入购物车", true);
        StartedApp.settle();

        List<String> shown = StartedApp.texts(dialog.getDialog().getWindow().getDecorView());
        // the headline sums both goods' savings (charger 149 for 99, Enco Air3 299 for 249)
        assertTrue(shown.toString(), shown.contains("搭配购买最高省 ¥100") && shown.contains("100W 超级闪充充电器"));
        StartedApp.passes(2000);
        StartedApp.tap(dialog.getDialog().getWindow().getDecorView(), "去购物车", true);
        assertTrue(StartedApp.started(main).getDataString().contains("/cn/app/cart/index"));
    }
}
