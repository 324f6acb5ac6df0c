/*
 * Tests the evaluation list opened from a deep link that carries spuId 1001. The test waits for
 * the last expected title, then checks the action bar title and the adapter's list. The adapter
 * must hold exactly the two articles for that product, in the order the header calls newest first.
 */
package com.heytap.store.content;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.heytap.store.content.bean.Articles;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A product's evaluations, opened by their link: the page lists the articles that name the product, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class EvaluationListTest extends ServedTest {

    @Test
    public void evaluationLinkListsTheProductsArticles() throws Exception {
        // The link goes through the app's link handling rather than a route name, so the
        // Evaluation path and its spuId query are what pick the page and the product.
        Activity page = StartedApp.openLink(StartedApp.startAndConsent(),
                "shopapp://www.shop.example/app/store/Evaluation?spuId=1001");
        // The test waits for the second and last title, so by then both rows are bound.
        StartedApp.await(() -> StartedApp.texts(page).contains("三步设置夜景模式"));
        System.out.println("[evaluation list] " + StartedApp.texts(page));
        assertEquals("评测", ((AppCompatActivity) page).getSupportActionBar().getTitle().toString());
        RecyclerView list = StartedApp.collect(page.getWindow().getDecorView(), RecyclerView.class, false).get(0);
        List<String> listed = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            listed.add(((Articles) item).title.title);
        }
        // The list must match exactly, so an extra article or a swapped order both fail.
        assertEquals(List.of("Find X7 Ultra 上手", "三步设置夜景模式"), listed);
    }
}
