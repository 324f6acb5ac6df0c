package com.heytap.store.homemodule;

import static org.junit.Assert.assertEquals;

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

/** The home's search box shows the stand-in's hot word, and a tap on the word opens the search page with it as the bar's hint. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class HomeSearchHotWordTest extends ServedTest {

    @Test
    public void tappingTheHotWordOpensTheSearchPageWithIt() throws Exception {
        Activity main = StartedApp.startAndConsent();
        StartedApp.passes(500); // the box lays its words out 400 ms after they arrive
        StartedApp.findText(main.getWindow().getDecorView(), "Find X7", true);
        Activity search = StartedApp.tapAndOpen(main, "searchClickLayout");
        assertEquals(SearchActivity.class, search.getClass());
        assertEquals("Find X7", StartedApp.collect(search.getWindow().getDecorView(), EditText.class, true).get(0).getHint().toString());
    }
}
