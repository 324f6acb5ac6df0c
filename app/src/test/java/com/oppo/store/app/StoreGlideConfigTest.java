/*
 * Starts the app through consent, then asks Glide's registry which model loaders handle a GlideUrl
 * under the test server. It expects the OkHttp loader that the app's Glide module registers.
 */
package com.oppo.store.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pictures load through the OkHttp client that StoreGlideConfig registers (its ImageSizeInterceptor). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class StoreGlideConfigTest extends ServedTest {
    @Test
    public void picturesLoadThroughTheAppModule() throws Exception {
        Activity main = StartedApp.startAndConsent();
        // String.valueOf turns the loader list into text, so the check matches the class name and
        // a failure message lists every loader found.
        String loaders = String.valueOf(Glide.get(main).getRegistry()
                .getModelLoaders(new GlideUrl(server.baseUrl() + "/static/banner/1.png")));
        assertTrue(loaders, loaders.contains("OkHttpUrlLoader"));
    }
}
