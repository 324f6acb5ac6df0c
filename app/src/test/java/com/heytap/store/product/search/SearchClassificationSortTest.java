/*
 * Opens the search page for the word Find through a deep link, taps the price sort, waits, then
 * taps 手机 on the category strip. It reads the shown texts and checks the order Find X7, Find N3
 * Flip, Find X7 Ultra, which holds only if the category's results still follow the price order.
 */
package com.heytap.store.product.search;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A category tapped on the results' category strip keeps the price order chosen before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class SearchClassificationSortTest extends ServedTest {

    @Test
    public void aCategoryOfTheStripKeepsThePriceOrder() throws Exception {
        Activity main = StartedApp.startAndConsent();
        new DeepLinkInterpreter("oppostore://www.store.example/app/store/search?wd=Find").operate(main, null);
        Activity search = StartedApp.openStarted(main);
        // The price sort view is looked up by its resource name at run time.
        search.findViewById(search.getResources().getIdentifier("search_sort_panel_price_layout", "id",
                search.getPackageName())).performClick();
        // Lets the sorted results load before the category is tapped.
        StartedApp.settle();
        StartedApp.tap(search.getWindow().getDecorView(), "手机", true);
        List<String> shown = StartedApp.texts(search);
        System.out.println("[search] " + shown);
        // indexOf gives -1 for a missing name, so Find N3 Flip and Find X7 Ultra must both be
        // shown for this to pass.
        assertTrue(shown.toString(), shown.indexOf("Find X7") < shown.indexOf("Find N3 Flip")
                && shown.indexOf("Find N3 Flip") < shown.indexOf("Find X7 Ultra"));
    }
}
