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
 * The category link opens the category screen, which shows what the category tab last loaded (its cache): the held
 * first-level categories and the first one's series.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CategoryScreenTest extends ServedTest {

    @Test
    public void categoryLinkShowsTheCategoriesTheTabLoaded() throws Exception {
        Activity main = StartedApp.startAndConsent();
        StartedApp.tap(main.getWindow().getDecorView(), "分类", false);
        Activity category = StartedApp.openLink(main, "oppostore://www.opposhop.cn/app/store/category");
        List<String> shown = StartedApp.texts(category);
        System.out.println("[category] " + shown);
        assertTrue(category.getClass().getName(), category instanceof CategoryActivity);
        assertTrue(shown.toString(), shown.contains("手机") && shown.contains("耳机音箱") && shown.contains("配件"));
        assertTrue(shown.toString(), shown.contains("Find 系列"));
    }
}
