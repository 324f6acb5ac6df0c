/*
 * Builds a community banner floor from two hand-made slides, one with a picture and a video and
 * one with only a picture, and checks the adapter behind the banner's ViewPager2. HomeFloor.bound
 * makes the holder on the started main screen and binds the module straight away. The test can
 * therefore read the slide list from the holder's view without any tap or scroll. It checks that
 * each detail becomes exactly one slide, in order, and that each slide keeps its own video.
 */
package com.heytap.store.homemodule;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder;
import com.heytap.store.business.component.adapter.banner.OStoreBannerViewAdapter;
import com.heytap.store.business.component.view.OStoreCommunityBanner;
import com.heytap.store.homemodule.adapter.viewholder.HomeCommunityBannerViewHolder;
import com.heytap.store.homemodule.data.HomeDataBean;
import com.heytap.store.homemodule.data.HomeItemDetail;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home's community banner shows each slide of its module once, with the slide's own video. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, instrumentedPackages = {"com.tencent.liteav", "com.tencent.rtmp"}) // a slide video may start the player (LiveHomeTest)
public class HomeCommunityBannerTest extends ServedTest {

    @Test
    public void eachSlideShowsOnceWithItsOwnVideo() throws Exception {
        FragmentActivity main = (FragmentActivity) StartedApp.startAndConsent();
        // The first slide gets both a picture and a video URL on the test server, so it is the one
        // that should carry a video.
        HomeItemDetail withVideo = new HomeItemDetail();
        withVideo.setPic(server.baseUrl() + "/static/banner/1.png");
        withVideo.setVideo(server.baseUrl() + "/static/video/1.mp4");
        HomeItemDetail pictureOnly = new HomeItemDetail();
        pictureOnly.setPic(server.baseUrl() + "/static/banner/1.png");
        HomeDataBean module = new HomeDataBean();
        module.setDetails(List.of(withVideo, pictureOnly));
        // The floor's type is passed as 0 here; the holder comes from the view holder's companion
        // creator, as every floor in these tests does.
        BaseRViewHolder<HomeDataBean> holder = HomeFloor.bound(main, HomeCommunityBannerViewHolder.Companion, 0, module);

        // The cast works only while the holder's root view is the community banner; the slide data
        // lives in its pager's adapter.
        OStoreBannerViewAdapter slides = (OStoreBannerViewAdapter)
                ((OStoreCommunityBanner) holder.itemView).getBanner().getViewPager2().getAdapter();
        // Two details must give exactly two entries: a repeated or dropped slide changes this
        // count.
        assertEquals(2, slides.getDataLists().size());
        assertEquals(withVideo.getVideo(), slides.getDataLists().get(0).getVideo());
        // The second slide never had setVideo called, yet its entry reports "" rather than null,
        // so a missing video reaches the adapter as an empty string.
        assertEquals("", slides.getDataLists().get(1).getVideo());
    }
}
