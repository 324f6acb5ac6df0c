/*
 * Opens the search page for the word Find through a deep link, taps 手机 on the category strip and
 * checks the shown texts: a phone among the results stays and a phone case goes.
 */
package com.heytap.store.product.search;

import static org.junit.Assert.assertFalse;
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
 * Tapping a category of the results' category strip keeps only the goods of that category.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class SearchClassificationTest extends ServedTest {

    @Test
    public void aCategoryOfTheStripKeepsItsGoods() throws Exception {
        Activity main = StartedApp.startAndConsent();
        new DeepLinkInterpreter("oppostore://www.store.example/app/store/search?wd=Find").operate(main, null);
        Activity search = StartedApp.openStarted(main);
        // The category is found by its shown text, so the strip must have loaded with the first
        // results.
        StartedApp.tap(search.getWindow().getDecorView(), "手机", true);
        List<String> shown = StartedApp.texts(search);
        System.out.println("[search] " + shown);
        // Find X7 Ultra belongs to the phone category, and Find X7 保护壳, a case, to another.
        assertTrue(shown.toString(), shown.contains("Find X7 Ultra"));
        assertFalse(shown.toString(), shown.contains("Find X7 保护壳"));
    }
}
