/*
 * Tests that video article 81003 still opens with its title when its detail answer has no images.
 * A Dispatcher placed in front of the usual served answers passes every request through unchanged,
 * except the newsContent v2 details. For those it rewrites each images array to an empty one. The
 * test then opens the video page, waits for the title, and checks it both in the first adapter
 * item and in the texts shown.
 */
package com.heytap.store.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.heytap.store.content.bean.Articles;
import com.oppo.store.FrontServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** A video article whose detail comes with no images still opens on the video page, its title shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class VideoArticleNoImageTest extends FrontServedTest {


    /**
     * BeforeClass is static and runs once before any test in the class, so the front dispatcher is
     * in place before the app makes its first request.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // The front serves the article details with an empty images list.
        startBehind(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Each request first gets the usual served answer. Only the detail path below is
                // changed, so every other endpoint behaves as in the other tests.
                MockResponse answer = server.dispatch(request);
                if (request.getPath().startsWith("/feedsContent/newsContent/v2")) {
                    // The body buffer is cloned before reading, because readUtf8 consumes the
                    // buffer it reads. The pattern stops at the first closing bracket, so
                    // "images":[{"u":"a"}] becomes "images":[].
                    String body = answer.getBody().clone().readUtf8().replaceAll("\"images\":\\[[^\\]]*\\]", "\"images\":[]");
                    answer.setBody(body);
                }
                return answer;
            }
        });
    }

    @Test
    public void videoArticleWithoutImagesShowsItsTitle() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Bundle video = new Bundle();
        video.putString("docId", "81003");
        Activity page = StartedApp.openRoute(main, "/content/videoArticles", video);
        RecyclerView list = StartedApp.collect(page.getWindow().getDecorView(), RecyclerView.class, false).get(0);
        StartedApp.await(() -> StartedApp.texts(page).contains("一分钟学会扫码传文件"));
        List<String> shown = StartedApp.texts(page);
        // The paths served are printed as well, to show in the output whether the rewritten detail
        // was requested.
        System.out.println("[video page] " + shown + " served " + server.served());
        // The test checks that a row exists before casting the first item, so an empty list fails
        // with this message and not with an index error.
        assertTrue("no article listed", list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Articles first = (Articles) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("一分钟学会扫码传文件", first.title.title);
        assertTrue(shown.toString(), shown.contains("一分钟学会扫码传文件"));
    }
}
