package com.heytap.store.business.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.heytap.store.product.productdetail.ProductDetailActivity;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A ranking detail page, opened by its route for a rank id: the ranking's title and its goods, best first, each
 * row's price above its reason;
 * tapping a goods opens its product detail screen for that sku.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class RankingDetailPageTest extends ServedTest {

    @Test
    public void detailShowsTheGoodsOfItsRankingAndATapOpensThatProduct() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Bundle extras = new Bundle();
        extras.putString("rankId", "2");
        Activity page = StartedApp.openRoute(main, "/marketing/ranking_detail_page", extras);
        List<String> shown = StartedApp.texts(page);
        System.out.println("[ranking detail] " + shown);
        assertTrue(shown.toString(), shown.contains("Find 系列热销榜"));
        assertTrue(shown.toString(), shown.indexOf("Find X7") >= 0
                && shown.indexOf("Find X7") < shown.indexOf("Find X7 Ultra"));
        // each row's price stands above its 上榜理由, not over it
        assertTrue(StartedApp.crowded(page.getWindow().getDecorView()).toString(),
                StartedApp.crowded(page.getWindow().getDecorView()).isEmpty());
        // the list's end says so, and its footer shows no row without a word
        RecyclerView list = StartedApp.collect(page.getWindow().getDecorView(), RecyclerView.class, true).get(0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StartedApp.settle();
        View end = StartedApp.findText(list, "没有更多了", true);
        assertTrue(StartedApp.takesRoom(end));
        assertTrue(StartedApp.collect((View) end.getParent(), TextView.class, true).stream().allMatch(t -> t.length() > 0));
        list.scrollToPosition(0);
        StartedApp.settle();

        // Tapping the first ranked goods opens its product detail screen.
        View item = StartedApp.findText(page.getWindow().getDecorView(), "Find X7", false);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        StartedApp.settle();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (detail == null) detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10021", detail.getStringExtra("skuId"));
    }
}
