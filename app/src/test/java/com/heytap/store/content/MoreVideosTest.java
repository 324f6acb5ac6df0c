/*
 * Tests the video page for article 81003. The page must list more videos taken from the first
 * RecyclerView's adapter data, exactly and in order. It must also have a back control, image_view,
 * that takes room on screen and closes the page when clicked. The test waits for the list to hold
 * more than one item before reading it, since the list is filled only after the page loads.
 */
package com.heytap.store.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.heytap.store.content.bean.Articles;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A video's page lists more videos after it, to swipe on to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MoreVideosTest extends ServedTest {

    @Test
    public void videoPageListsMoreVideos() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Bundle video = new Bundle();
        video.putString("docId", "81003");
        Activity page = StartedApp.openRoute(main, "/content/videoArticles", video);
        RecyclerView list = StartedApp.collect(page.getWindow().getDecorView(), RecyclerView.class, false).get(0);
        // The adapter may be missing or hold only one item at first, so the wait checks both
        // conditions before the data is read.
        StartedApp.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        List<String> listed = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            listed.add(((Articles) item).title.title);
        }
        // This exact list fails on a missing video, an extra one, or a change in order.
        assertEquals(List.of("一分钟学会扫码传文件", "Enco X2 地铁降噪实测"), listed);
        android.view.View back = page.findViewById(StartedApp.id(page, "image_view"));
        // takesRoom has to be true for the back control to count as reachable. A view that is
        // present but has no room fails here even though a click on it would still work.
        assertTrue("the back has no room", StartedApp.takesRoom(back));
        back.performClick();
        // isFinishing turns true as soon as finish is called, so the assertion needs no wait.
        assertTrue("the back leaves the video", page.isFinishing());
    }
}
