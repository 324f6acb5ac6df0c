package com.oppo.community.feature.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
 * Two interaction settings picked one right after the other, so that both saves are in flight at once, each keep the
 * option picked for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class InteractionSettingsOverlapTest extends ServedTest {

    @Test
    public void keepsTwoPicksWhoseSavesOverlap() throws Exception {
        Activity own = StartedApp.openOwnPage();
        Activity settings = StartedApp.tapAndOpen(own, "setting");
        StartedApp.tap(settings.getWindow().getDecorView(), "收藏管理", true);
        Activity favourites = StartedApp.openStarted(settings);
        StartedApp.tap(favourites.getWindow().getDecorView(), "仅粉丝可见", true);
        StartedApp.tap(settings.getWindow().getDecorView(), "获赞管理", true);
        Activity likes = StartedApp.openStarted(settings);
        StartedApp.tap(likes.getWindow().getDecorView(), "仅关注的人可见", true);

        // both picks reach the screen before the main thread runs either answer: the two saves are in flight at once
        shadowOf(settings).receiveResult(favourites.getIntent(), shadowOf(favourites).getResultCode(),
                shadowOf(favourites).getResultIntent());
        shadowOf(settings).receiveResult(likes.getIntent(), shadowOf(likes).getResultCode(),
                shadowOf(likes).getResultIntent());
        StartedApp.settle();
        List<String> shown = StartedApp.texts(settings);
        assertEquals(shown.toString(), "仅粉丝可见", shown.get(shown.indexOf("收藏管理") + 1));
        assertEquals(shown.toString(), "仅关注的人可见", shown.get(shown.indexOf("获赞管理") + 1));
    }
}
