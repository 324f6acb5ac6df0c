/*
 * Runs appendDarkColorSchemeIfNeeded under the night qualifier, so the app is in dark mode for
 * every case.
 */
package com.oppo.store.webview.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The web screen tells a page the app's theme by a colorScheme parameter in the page's link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "night")
public class WebViewUtilColorSchemeTest {

    /**
     * Uses the application context, which carries the night configuration, and passes true for the
     * last flag.
     */
    private static String scheme(String url) {
        Context context = RuntimeEnvironment.getApplication();
        return WebViewUtil.INSTANCE.appendDarkColorSchemeIfNeeded(context, url, true);
    }

    @Test
    public void themeReplacesAnOldValueAndGoesIntoAHashRoutesQuery() {
        // The existing colorScheme=light is removed from its place, and colorScheme=dark is
        // appended at the end of the query.
        assertEquals("https://m.store.example/p?a=1&colorScheme=dark",
                scheme("https://m.store.example/p?colorScheme=light&a=1"));
        // When the link has no query, the parameter goes in before the fragment.
        assertEquals("https://m.store.example/p?colorScheme=dark#top",
                scheme("https://m.store.example/p#top"));
        // In a hash route, the query after # is the one extended.
        assertEquals("https://m.store.example/#/list?x=1&colorScheme=dark",
                scheme("https://m.store.example/#/list?x=1"));
        // The app's own oppostore scheme is left untouched.
        assertEquals("oppostore://m.store.example/p", scheme("oppostore://m.store.example/p"));
        // Passing false leaves even an https link unchanged in night mode.
        assertEquals("https://m.store.example/p", WebViewUtil.INSTANCE.appendDarkColorSchemeIfNeeded(
                RuntimeEnvironment.getApplication(), "https://m.store.example/p", false));
    }
}
