/*
 * Records sku ids through SkuBrowseProvider and reads its history back as one comma-joined string.
 * The Rx io and main-thread schedulers are replaced by trampolines, so each record runs at once on
 * the test thread and the next read sees it. The After method resets both plugins so later tests
 * get the normal schedulers.
 */
package com.heytap.store.product.search.data;

import static org.junit.Assert.assertEquals;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recently browsed skus the search page asks for: numeric ids only, newest first, no repeats, at most 50. */
@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryRulesTest {

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void browsedSkusKeepTheNewestFiftyWithoutRepeats() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        SkuBrowseProvider p = SkuBrowseProvider.INSTANCE;
        p.recordBrowse("7");
        assertEquals("7", p.getBrowseHistory());
        // x1 is not numeric, so it never shows up in the history.
        p.recordBrowse("x1");
        // 101 to 150 are fifty ids, which makes fifty-one with 7, so the oldest, 7, is dropped.
        for (int i = 101; i <= 150; i++) p.recordBrowse(String.valueOf(i));
        // Recording 120 again moves it to the front instead of adding it twice, so the count stays
        // 50 and 101 stays last.
        p.recordBrowse("120");
        // The -1 limit keeps empty pieces, so an empty entry would be counted and break the length
        // check.
        String[] ids = p.getBrowseHistory().split(",", -1);
        assertEquals(50, ids.length);
        assertEquals("120", ids[0]);
        assertEquals("150", ids[1]);
        assertEquals("101", ids[49]);
    }
}
