package com.heytap.store.product.category;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The category tab (the main screen's 2nd tab): its side list names the server's first-level categories (a tab
 * with no picture of its own shows its name) and the first one's page shows its series.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CategoryTabTest extends ServedTest {

    @Test
    public void showsTheFirstLevelCategoriesByName() throws Exception {
        Activity main = StartedApp.startAndConsent();
        StartedApp.tap(main.getWindow().getDecorView(), "分类", false);
        StartedApp.await(() -> StartedApp.texts(main).contains("Find 系列")); // the series follow the categories
        List<String> shown = StartedApp.texts(main);
        System.out.println("[category tab] " + shown);
        assertTrue(shown.toString(), shown.contains("手机") && shown.contains("耳机音箱") && shown.contains("配件"));
        assertTrue(shown.toString(), shown.contains("Find 系列"));
    }
}
