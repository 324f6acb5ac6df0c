package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.heytap.store.base.core.http.HttpResultSubscriber;
import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.dialog.SelectProductDialogFragment;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.pay.model.MainModel;
import com.oppo.store.protobuf.TypeCount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Two pieces chosen in a product's SKU dialog (its plus button; the dialog shows the price once, ¥5999 and then the
 * original ¥6499): 加入购物车 sends the chosen quantity and the cart
 * count that the cart badge reads goes from 0 to 2; then 立即购买 (the dialog stays, still at 2) starts a quick order of
 * two pieces.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class AddToCartTest extends ServedTest {

    @Test
    public void theChosenQuantityGoesToTheCartAndTheQuickOrder() throws Exception {
        Activity main = StartedApp.openMeTab();
        StartedApp.tap(main.getWindow().getDecorView(), "立即登录", true); // ordering asks for a signed-in user
        assertEquals(0L, cartCount());

        View dialog = twoPiecesChosen(main);
        View price = dialog.findViewById(R.id.productSkuPriceView); // once, with the original price after it
        assertEquals(List.of("¥", "5999", "¥", "6499"), StartedApp.texts(price));
        assertEquals(List.of(), StartedApp.crowded(dialog)); // the whole dialog: its close, picture card, + and - take room
        StartedApp.tap(dialog, "加入购物车", true);
        StartedApp.await(() -> server.served().stream().anyMatch(s -> s.contains("/orders/v1/cart/v1/insert")));
        assertEquals(2L, cartCount());

        StartedApp.passes(2000);
        StartedApp.tap(dialog, "立即购买", true);
        StartedApp.await(() -> !server.quickOrders().isEmpty());
        assertEquals(List.of("10011 x 2"), server.quickOrders());
    }

    /** The SKU dialog of sku 1001, opened by the quick-buy link, with its plus button tapped once: its window. */
    private static View twoPiecesChosen(Activity main) throws Exception {
        new DeepLinkInterpreter("storeapp://www.shop.example/app/store/easybuy?skuId=1001").navigate(main, null);
        StartedApp.settle();
        SelectProductDialogFragment dialog = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectProductDialogFragment) dialog = (SelectProductDialogFragment) f;
        }
        View window = dialog.getDialog().getWindow().getDecorView();
        window.findViewById(R.id.iv_num_add).performClick();
        assertEquals("2", ((TextView) window.findViewById(R.id.tv_num_count)).getText().toString());
        StartedApp.passes(2000); // the order buttons ignore taps within 1 s of the device clock
        return window;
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
        StartedApp.await(() -> !out.isEmpty());
        return out.get(0);
    }
}
