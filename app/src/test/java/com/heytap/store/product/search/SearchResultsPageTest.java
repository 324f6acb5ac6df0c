package com.heytap.store.product.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.product.R;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A search link with a word (wd) opens the search page on its results: the goods whose names match, with their
 * prices (the server holds no brand zone for the word); a result the server marks as a grid card (type 601) takes one
 * column of the results' grid; the box's clear button, shown while it holds the word, empties it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class SearchResultsPageTest extends ServedTest {

    @Test
    public void searchLinkShowsTheMatchingGoods() throws Exception {
        Activity main = StartedApp.startAndConsent();
        new DeepLinkInterpreter("oppostore://www.store.example/app/store/search?wd=Reno").operate(main, null);
        Activity search = StartedApp.openStarted(main);
        List<String> shown = StartedApp.texts(search);
        System.out.println("[search] " + shown);
        assertTrue(search.getClass().getName(), search instanceof SearchActivity);
        assertTrue(shown.toString(), shown.contains("Reno11 Pro") && shown.contains("¥3499"));
        assertTrue(shown.toString(), shown.contains("Reno11") && shown.contains("¥2499"));
        assertFalse(shown.toString(), shown.contains("Find X7 Ultra"));
        RecyclerView results = search.findViewById(R.id.result_search_rv);
        RecyclerView.ViewHolder card = results.getAdapter().onCreateViewHolder(results, 601);
        assertFalse("a 601 card spans the whole row",
                ((StaggeredGridLayoutManager.LayoutParams) card.itemView.getLayoutParams()).isFullSpan());
        View clear = search.findViewById(R.id.cancel_btn);
        assertTrue(StartedApp.takesRoom(clear) && StartedApp.takesRoom(search.findViewById(R.id.search_sort_panel_price_ascending_icon)));
        clear.performClick();
        assertEquals("", ((EditText) search.findViewById(R.id.search_word_etv)).getText().toString());
    }
}
