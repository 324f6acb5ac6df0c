package com.oppo.community.feature.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The community home's app link (the alias CommunityHomeAppLike registers at start) opens the community home, also
 * once the main screen's 发现 tab, whose page observes the same shared config, was shown; the tab still works after.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CommunityHomeLinkTest extends ServedTest {

    private static final String POST = "Find X7 Ultra 夜景样张"; // the recommend feed's first post

    @Test
    public void theLinkOpensTheCommunityHomeAfterTheDiscoverTab() throws Exception {
        Activity main = StartedApp.startAndConsent();
        StartedApp.tap(main.getWindow().getDecorView(), "发现", false);
        StartedApp.await(() -> StartedApp.texts(main).contains(POST));
        assertTrue("the cart badge shows only a count", StartedApp.collect(main.getWindow().getDecorView(), android.widget.TextView.class, true)
                .stream().noneMatch(v -> v.getId() == StartedApp.id(main, "iv_cart_view_tips") && v.getText().length() == 0));
        Activity home = StartedApp.openLink(main, "storeapp://www.shop.example/app/community/discovery");
        assertTrue(home.getClass().getName(), home instanceof CommunityHomeActivity);
        StartedApp.await(() -> StartedApp.texts(home).contains(POST));
        assertTrue(StartedApp.texts(home).toString(), StartedApp.texts(home).containsAll(List.of("推荐", POST)));
        assertTrue("the 发现 tab still shows its feed", StartedApp.texts(main).contains(POST));
    }
}
