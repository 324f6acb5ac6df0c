/*
 * Tests how ServiceCacheUtil reads and writes its cached list of service icons across three states
 * of one cache file: the file is missing, the file holds text that is not valid, and the file
 * holds a list saved by the utility itself. The reads are asynchronous, so the test first swaps
 * the io and main-thread schedulers for a trampoline. That lets blockingFirst return the value
 * right away on the test thread.
 */
package com.heytap.store.business.service.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.heytap.store.business.service.data.protobuf.ServiceIconsDetail;
import com.heytap.store.platform.tools.ContextGetterUtils;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The service tab's cached icon list: no file or a broken file reads as an empty list, a saved list reads back. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCacheRulesTest {

    /**
     * The plugin handlers are global to the JVM, so resetting them after each test keeps the
     * trampoline from leaking into later tests.
     */
    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void missingOrBrokenCacheFallsBackToEmptyAndSavedListReadsBack() throws Exception {
        // Without these two handlers, the read would hop threads and blockingFirst could wait on a
        // main looper that never runs.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        ServiceCacheUtil cache = new ServiceCacheUtil();
        assertTrue(cache.getServiceIconsDetails().blockingFirst().isEmpty());

        // The test writes broken text straight to this path, so the name must be the file the
        // utility reads. Otherwise the second assertion would pass without any parse failure
        // taking place.
        File file = new File(ContextGetterUtils.getApp().getCacheDir(), "service_cache_v1_service_icons.dat");
        try (FileWriter w = new FileWriter(file)) {
            w.write("{not json");
        }
        assertTrue(cache.getServiceIconsDetails().blockingFirst().isEmpty());

        List<ServiceIconsDetail> icons = new ArrayList<>();
        icons.add(new ServiceIconsDetail.Builder().setName("Repair").setIconUrl("https://i/1.png").build());
        icons.add(new ServiceIconsDetail.Builder().setName("Stores").build());
        // The second icon has no url, so the round trip also covers an entry with a field left
        // unset.
        cache.saveServiceIconsDetails(icons);
        List<ServiceIconsDetail> read = cache.getServiceIconsDetails().blockingFirst();
        assertEquals(2, read.size());
        assertEquals("Repair", read.get(0).name);
        assertEquals("https://i/1.png", read.get(0).iconUrl);
        assertEquals("Stores", read.get(1).name);
    }
}
