package com.nearme.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ComponentCallbacks2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cache component's memory caches when the system asks the app to trim memory after its UI is hidden: each is
 * trimmed to half, the least recently used entries going first.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTrimTest {

    @Test
    public void uiHiddenTrimHalvesTheMemoryCaches() {
        Application app = RuntimeEnvironment.getApplication();
        CacheManager caches = new CacheManager();
        caches.initial(app);
        Cache pages = caches.getMemoryCache("pages");
        pages.put("a", "page a");
        pages.put("b", "page b");
        pages.put("c", "page c");

        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertNull(pages.get("a"));
        assertEquals("page c", pages.get("c"));
    }
}
