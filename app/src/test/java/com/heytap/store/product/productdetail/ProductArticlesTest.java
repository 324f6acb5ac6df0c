/*
 * Opens a product page from its link after the consent step and reads the detail list row by row
 * until the first article title shows, then checks the articles' heading and their order. It taps
 * that article's card and checks the activity it starts. detailList finds the page's detail list,
 * and the add-on, pack list and parameter tab tests use it too.
 */
package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.productdetail.adapter.ProductDetailAdapter;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The product page's information flow: the articles that name the product show as cards in its list, newest
 * first, and a tap on a card opens that article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ProductArticlesTest extends ServedTest {

    @Test
    public void pageShowsTheProductsArticlesAndATapOpensOne() throws Exception {
        Activity page = StartedApp.openLink(StartedApp.startAndConsent(),
                "https://www.shop.example/cn/app/product/index?skuId=1001");
        RecyclerView list = detailList(page);
        List<String> shown = new ArrayList<>();
        // Texts pile up across rows, so one text can appear more than once; the order check below
        // relies on indexOf finding the first time each text was seen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) { // scrolls each row into view
            list.scrollToPosition(i);
            StartedApp.settle();
            shown.addAll(StartedApp.texts(list));
            // Stops at the row where the newest article first shows; the older article must
            // already be among the texts by then, or the order check fails.
            if (shown.contains("Find X7 Ultra 上手")) break;
        }
        System.out.println("[product articles] " + shown + "\n" + server.served());
        assertTrue(shown.toString(), shown.contains("好物测评"));
        // indexOf gives -1 for a text never seen, so this also fails when the older article is
        // missing, not only when the two are out of order.
        assertTrue(shown.toString(), shown.indexOf("Find X7 Ultra 上手") < shown.indexOf("三步设置夜景模式"));

        ((View) StartedApp.findText(list, "Find X7 Ultra 上手", true).getParent()).performClick();
        StartedApp.settle();
        // The started activity may be recorded on the application's shadow or on the page's, so
        // the application is checked first and the page only if it holds nothing.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (opened == null) opened = shadowOf(page).getNextStartedActivity();
        // Checking for null before toUri makes a missing activity fail with the message "null"
        // instead of a NullPointerException.
        assertTrue(String.valueOf(opened), opened != null && opened.toUri(0).contains("82002"));
    }

    /** The product page's detail list (the RecyclerView whose adapter is the page's ProductDetailAdapter). */
    static RecyclerView detailList(Activity page) {
        RecyclerView list = null;
        // Walks the whole view tree, hidden views included, so the list is found even when it
        // isn't on screen.
        for (RecyclerView found : StartedApp.collect(page.getWindow().getDecorView(), RecyclerView.class, true)) {
            // When several lists carry the adapter, the last one found wins.
            if (found.getAdapter() instanceof ProductDetailAdapter) list = found;
        }
        // Gives null when no list has the adapter, and the caller's first call on it then throws.
        return list;
    }
}
