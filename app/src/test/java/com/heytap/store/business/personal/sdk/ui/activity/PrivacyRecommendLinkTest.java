package com.heytap.store.business.personal.sdk.ui.activity;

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
 * The privacy settings' 个性化推荐 entry opens its link (the settings' default one, whose scheme and host differ from
 * the alias that the personal SDK registers): the recommendation switch page, without the main screen's search bar
 * over it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PrivacyRecommendLinkTest extends ServedTest {

    @Test
    public void privacyEntryOpensTheRecommendationSwitch() throws Exception {
        Activity settings = StartedApp.tapAndOpen(StartedApp.openMeTab(), "iv_setting");
        StartedApp.tap(settings.getWindow().getDecorView(), "隐私", true);
        Activity privacy = StartedApp.openStarted(settings);
        StartedApp.tap(privacy.getWindow().getDecorView(), "个性化推荐", true);
        Activity page = StartedApp.openStarted(privacy);
        assertTrue(page.getClass().getName(), page instanceof RecommendSwitchActivity);

        List<String> shown = StartedApp.texts(page);
        assertTrue(shown.toString(), shown.contains("个性化推荐") && !shown.contains("搜索"));
    }
}
