package com.heytap.store.business.livevideo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live home's top bar fades in with the scroll: a small scroll leaves it mostly clear, not at once opaque. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, instrumentedPackages = {"com.tencent.liteav", "com.tencent.rtmp"}) // the first live on air plays (LiveHomeTest)
public class LiveHomeScrollTest extends ServedTest {

    @Test
    public void aSmallScrollFadesTheTopBarInSlowly() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity home = StartedApp.openRoute(main, "/live/live_aggregation", null);
        NestedScrollView page = home.findViewById(StartedApp.id(home, "nested_scroll_view"));
        ImageView top = home.findViewById(StartedApp.id(home, "live_home_top_view"));
        page.scrollTo(0, 10);
        StartedApp.settle();

        assertTrue("the page scrolled", page.getScrollY() == 10);
        assertTrue("top bar alpha " + top.getImageAlpha(), top.getImageAlpha() > 0 && top.getImageAlpha() < 128);
    }
}
