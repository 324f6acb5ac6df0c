/*
 * Creates a gallery VideoView directly on the main activity with a served video and cover URL. It
 * pauses the view before any play, then checks the state is STOP and becomes PLAYING after
 * play(false). The Config names the player packages for Robolectric to instrument.
 */
package com.heytap.store.platform.imagepicker.gallerypager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gallery's video page paused before its first play (another page selected) still loads its video on play. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, instrumentedPackages = {"com.tencent.liteav", "com.tencent.rtmp", "com.tencent.ijk"})
public class GalleryVideoPauseTest extends ServedTest {

    @Test
    public void aPauseBeforeTheFirstPlayKeepsTheVideoToLoad() throws Exception {
        Activity main = StartedApp.startAndConsent();
        VideoView video = new VideoView(main, null, 0, server.baseUrl() + "/static/video/1.mp4",
                server.baseUrl() + "/static/gallery/1.png", false);
        video.pause();
        // Right after a pause that precedes any play, the state reads STOP.
        assertEquals(GalleryVideoState.PlayState.STOP, video.getVideoStateValue().getPlayState());
        video.play(false);
        // Reaching PLAYING shows that the early pause did not drop the video source.
        assertEquals(GalleryVideoState.PlayState.PLAYING, video.getVideoStateValue().getPlayState());
    }
}
