package com.heytap.store.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** An article's page shows the goods the article names in its tags. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ArticleGoodsTest extends ServedTest {

    @Test
    public void articlePageShowsTheGoodsItNames() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Bundle article = new Bundle();
        article.putString("docId", "82002"); // names sku 10011
        Activity page = StartedApp.openRoute(main, "/content/textArticles", article);
        StartedApp.await(() -> StartedApp.texts(page).contains("Find X7 Ultra"));
        assertTrue(StartedApp.texts(page).toString(), StartedApp.texts(page).contains("Find X7 Ultra"));
        assertEquals(List.of(), StartedApp.crowded(page.getWindow().getDecorView())); // the likes and comment counts stand above the goods row
    }
}
