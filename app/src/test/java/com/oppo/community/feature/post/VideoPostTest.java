package com.oppo.community.feature.post;

import static org.junit.Assert.assertEquals;

import com.oppo.community.feature.post.data.PostDetailRepositoryImpl;
import com.oppo.community.feature.post.data.bean.responseVo.VideoSteamResponseVo;
import com.oppo.community.feature.post.viewmodel.video.VideoSteamViewModel;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A video post's page (VideoDetailActivity) loads its stream through its view model: the asked video post first,
 * then the server's other video posts. The page itself can't be laid out here: binding the first video starts
 * Tencent's player, whose native library doesn't load on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class VideoPostTest extends ServedTest {

    @Test
    public void streamsTheAskedVideoFirst() throws Exception {
        StartedApp.startAndConsent();
        VideoSteamViewModel viewModel = new VideoSteamViewModel(new PostDetailRepositoryImpl());
        viewModel.getVideoStream(5009L, true, false);
        StartedApp.settle();
        List<VideoSteamResponseVo> videos = viewModel.getCurrentState().getVideoList();
        assertEquals(2, videos.size());
        assertEquals(5009L, videos.get(0).getVideoStreamThreadVO().getTid());
        assertEquals("旅行日记", videos.get(0).getAuthor().getNickname());
        assertEquals(5008L, videos.get(1).getVideoStreamThreadVO().getTid());
        assertEquals(62, videos.get(1).getVideoStreamThreadVO().getVideo().getDuration());
    }
}
