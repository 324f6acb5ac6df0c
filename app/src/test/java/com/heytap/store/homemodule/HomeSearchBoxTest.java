package com.heytap.store.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.heytap.store.product.search.SearchActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home tab's toolbar: a tap on its search box's 搜索 opens the search page, ready for a keyword; the page's own
 * 搜索 button then searches the typed word.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class HomeSearchBoxTest extends ServedTest {

    @Test
    public void tappingSearchOpensTheSearchPage() throws Exception {
        Activity main = StartedApp.startAndConsent();
        StartedApp.tap(main.getWindow().getDecorView(), "搜索", true);
        Activity search = StartedApp.openStarted(main);
        assertEquals(SearchActivity.class, search.getClass());
        assertEquals(1, StartedApp.collect(search.getWindow().getDecorView(), EditText.class, true).size());
        StartedApp.collect(search.getWindow().getDecorView(), EditText.class, true).get(0).setText("Reno");
        StartedApp.tap(search.getWindow().getDecorView(), "搜索", true);
        assertTrue(StartedApp.texts(search).toString(), StartedApp.texts(search).contains("¥3499"));
    }
}
