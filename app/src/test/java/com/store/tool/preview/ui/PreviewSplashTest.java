package com.store.tool.preview.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.store.tool.preview.PreViewOperateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The preview tool's 开屏广告 entry hands the main screen its preview link, and the main screen opens the splash
 * preview: the server's splash ad for the preview time shows (its picture, then its skip count) and closes after the
 * count; a second tap shows it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PreviewSplashTest extends ServedTest {

    @Test
    public void splashAdPreviewShowsEachTime() throws Exception {
        Activity main = StartedApp.startAndConsent();
        PreViewOperateManager.INSTANCE.openPreViewList(main);
        Activity list = StartedApp.openStarted(main);
        for (int i = 0; i < 2; i++) {
            StartedApp.tap(list.getWindow().getDecorView(), "开屏广告", true);
            Activity preview = StartedApp.openStarted(list);
            StartedApp.await(() -> skipShown(preview));
            System.out.println("[preview " + i + "] " + preview.getClass().getSimpleName() + " "
                    + StartedApp.texts(preview));
            assertTrue(preview.getClass().getName(), preview instanceof OStorePreViewActivity);
            assertTrue(StartedApp.texts(preview).toString(), skipShown(preview));
            StartedApp.passes(5000);
            assertTrue("the preview closes after its count", preview.isFinishing());
        }
    }

    /** The skip count ("跳过 n") that the preview shows once the ad's picture is up. */
    private static boolean skipShown(Activity preview) {
        return StartedApp.texts(preview).stream().anyMatch(t -> t.startsWith("跳过 "));
    }
}
