/*
 * Starts the app on its served home page and takes the first paging navigation layout on the
 * screen. It taps the entry titled 耳机音箱 there. It expects the category list screen, with its cata
 * extra set to "audio". The floor comes from the home tab's own served data, not from a hand-made
 * module.
 */
package com.heytap.store.homemodule;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.heytap.store.business.component.view.OStorePagingNavigationLayout;
import com.heytap.store.product.category.CategoryListActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home's navigation floor (module 831, 热门分类 on the home tab): a tapped entry opens its link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class HomeHotCategoryTest extends ServedTest {

    @Test
    public void aTappedEntryOpensItsLink() throws Exception {
        Activity main = StartedApp.startAndConsent();
        // get(0) takes the first such layout on the screen and throws if the home page shows none.
        View floor = StartedApp.collect(main.getWindow().getDecorView(), OStorePagingNavigationLayout.class, true).get(0);
        StartedApp.tap(floor, "耳机音箱", true); // the stand-in's first-level category audio
        Activity opened = StartedApp.openStarted(main);
        assertEquals(CategoryListActivity.class, opened.getClass());
        // The cata extra tells which category the opened list was asked for.
        assertEquals("audio", opened.getIntent().getStringExtra("cata"));
    }
}
