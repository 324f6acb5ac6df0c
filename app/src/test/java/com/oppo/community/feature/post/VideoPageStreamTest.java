package com.oppo.community.feature.post;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.oppo.community.feature.post.ui.video.VideoDetailActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A video post's page asks the server for its stream once when it opens (a second first-page request made the
 * next page asked for be page 3). The page is created but not started, so no video is bound: binding starts
 * Tencent's player, whose native library doesn't load on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class VideoPageStreamTest extends ServedTest {

    @Test
    public void thePageAsksForItsStreamOnce() throws Exception {
        StartedApp.startAndConsent();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("video_tid", "5008");
        Robolectric.buildActivity(VideoDetailActivity.class, intent).create();
        StartedApp.settle();
        assertEquals(server.served().toString(), 1, server.served().stream()
                .filter(r -> r.contains("/video/shopVideoStream?tid=5008&")).count());
    }
}
