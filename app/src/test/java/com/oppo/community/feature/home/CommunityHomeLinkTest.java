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

/** The community home's app link (the alias CommunityHomeAppLike registers at start) opens the community home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CommunityHomeLinkTest extends ServedTest {

    @Test
    public void theLinkOpensTheCommunityHome() throws Exception {
        Activity home = StartedApp.openLink(StartedApp.startAndConsent(),
                "storeapp://www.shop.example/app/community/discovery");
        assertTrue(home.getClass().getName(), home instanceof CommunityHomeActivity);
    }
}
