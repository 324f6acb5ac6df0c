package com.oppo.store;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.heytap.store.base.core.R;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The cart badges: with three pieces in the test user's cart, the app started signed in shows 3 on the cart icon of
 * the home tab's toolbar and of the me tab (the main screen hands the count it fetches to the tab pages).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CartBadgeTest extends ServedTest {

    @Test
    public void theCartBadgesShowTheCartsPieces() throws Exception {
        // three pieces of a phone in the test user's cart
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/orders/v1/cart/v1/insert")
                .post(new FormBody.Builder().add("id", "10011").add("quantity", "3").add("quickbuy", "0").build())
                .build()).execute().close();
        Activity first = StartedApp.openMeTab();
        StartedApp.tap(first.getWindow().getDecorView(), "立即登录", true);

        Activity main = StartedApp.restart();
        assertEquals("3", badge(main, "main_tab_0", R.id.iv_cart));
        StartedApp.passes(5000); // the main screen asks for the count at most every 5 s, here on opening a tab
        StartedApp.tap(main.getWindow().getDecorView(), "我的", true);
        assertEquals("3", badge(main, "main_tab_4", R.id.cart_count_view));
    }

    /** The text of the badge of the cart icon [cartId] on the main screen's tab page [tag]. */
    private static String badge(Activity main, String tag, int cartId) {
        View page = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(tag).getView();
        return ((TextView) page.findViewById(cartId).findViewById(R.id.iv_cart_view_tips)).getText().toString();
    }
}
