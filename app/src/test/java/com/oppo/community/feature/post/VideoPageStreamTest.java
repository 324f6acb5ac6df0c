package com.oppo.community.feature.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.community.feature.post.ui.video.VideoDetailActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A video post's page, opened from a column's video article and from a circle feed's video post: it binds its first
 * video and stays open (counting the view re-emitted the list in the middle of the bind), and asks the server for its
 * stream once (a second first-page request made the next page asked for be page 3). Its player can't start here:
 * the LiteAV native library doesn't load on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class VideoPageStreamTest extends ServedTest {

    @Test
    public void opensFromAColumnAndFromAFeed() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Bundle column = new Bundle();
        column.putString("columnId", "101");
        Activity page = StartedApp.openRoute(main, "/content/column", column);
        StartedApp.await(() -> StartedApp.texts(page).contains("一分钟学会扫码传文件"));
        StartedApp.clearStarted(page);
        StartedApp.tap(page.getWindow().getDecorView(), "一分钟学会扫码传文件", true); // a video article
        Activity video = openVideoPage(page);
        List<String> shown = StartedApp.texts(video);
        System.out.println("[video from column] " + shown);
        assertTrue(shown.toString(), !video.isFinishing() && shown.contains("一分钟看完城市的夜晚。"));

        Bundle circle = new Bundle();
        circle.putString("circle_id", "601");
        Activity feed = StartedApp.openRoute(main, "/circle/detail", circle);
        StartedApp.await(() -> StartedApp.texts(feed).contains("Find X7 Ultra 夜景样张"));
        RecyclerView posts = feed.findViewById(feed.getResources().getIdentifier("recyclerView", "id", feed.getPackageName()));
        StartedApp.readToEnd(posts); // the video post is the feed's last row
        StartedApp.clearStarted(feed);
        StartedApp.tap(feed.getWindow().getDecorView(), "Find X7 Ultra 夜景延时视频", true);
        video = openVideoPage(feed);
        shown = StartedApp.texts(video);
        System.out.println("[video from feed] " + shown);
        assertTrue(shown.toString(), !video.isFinishing() && shown.contains("一分钟看完城市的夜晚。"));
        assertEquals(server.served().toString(), 1, server.served().stream()
                .filter(r -> r.contains("/video/shopVideoStream?tid=5008&")).count());
    }

    /** Opens the video page that [from] started, as far as its player: that can't start on the JVM (see README). */
    private static Activity openVideoPage(Activity from) throws Exception {
        ActivityController<VideoDetailActivity> page =
                Robolectric.buildActivity(VideoDetailActivity.class, StartedApp.started(from));
        try {
            page.setup(); // the player starts once the page shows its first video
            StartedApp.settle();
        } catch (LinkageError player) {
            assertTrue(String.valueOf(player), String.valueOf(player).contains("liteav"));
            StartedApp.settle();
        }
        return page.get();
    }
}
