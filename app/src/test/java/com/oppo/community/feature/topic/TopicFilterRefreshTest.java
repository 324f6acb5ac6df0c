/*
 * Creates a post in topic 702 over HTTP so the newest-first order differs from the default one,
 * opens the topic page, switches to the 最新 tab and records the tids its adapter holds. It then
 * pulls the list down with synthetic touch events and checks the adapter holds the same tids in
 * the same order after the refresh. The post has to exist before the page loads, so the HTTP calls
 * come first.
 */
package com.oppo.community.feature.topic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oppo.community.feature.topic.data.bean.TopicArticleBean;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A topic's page keeps the tab the user chose (最新) when its list is pulled to refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class TopicFilterRefreshTest extends ServedTest {

    @Test
    public void refreshKeepsTheChosenTab() throws Exception {
        // The create call needs a csrf token, so it is read first from data.csrfToken in the site
        // token endpoint's answer.
        OkHttpClient http = new OkHttpClient(); // a new post in topic 702: newest first differs from 综合's order
        String token = new JSONObject(http.newCall(new Request.Builder().url(server.baseUrl() + "/common/v2/site/token")
                .build()).execute().body().string()).getJSONObject("data").getString("csrfToken");
        // The answer is closed unread; only the post it adds to the server's data matters.
        http.newCall(new Request.Builder().url(server.baseUrl() + "/ugc/api/thread/v8/create").post(RequestBody.create(
                new JSONObject().put("content", "新帖").put("csrf_token", token).put("topicIdList", "702").toString(),
                MediaType.get("application/json"))).build()).execute().close();
        Activity main = StartedApp.startAndConsent();
        Bundle extras = new Bundle();
        extras.putString("topic_id", "702");
        Activity topic = StartedApp.openRoute(main, "/topic/detail", extras);
        RecyclerView list = topic.findViewById(R.id.recycler_view);
        topic.findViewById(R.id.tv_topic_type_new).performClick();
        // settle lets the tab's request finish before its order is recorded as the one to keep.
        StartedApp.settle();
        List<Long> newest = tids(list);
        SmartRefreshLayout refresh = topic.findViewById(R.id.refresh_layout);
        refresh.setRefreshHeader(new ClassicsHeader(topic)); // the library's default header, which the stand-in lacks
        // Touches at the middle of the layout's width, 10 px from its top.
        float x = refresh.getWidth() / 2f, y = 10; // the user pulls the list's top down
        // Each pair is an action and a y: down at 10, moves to 40 and then 610, up at 610, a 600
        // px downward drag.
        for (float[] move : new float[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y + 30},
                {MotionEvent.ACTION_MOVE, y + 600}, {MotionEvent.ACTION_UP, y + 600}}) {
            // Down time, event time and meta state are all 0; only the action and coordinates
            // vary.
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) move[0], x, move[1], 0));
        }
        // Lets time run so the refresh can complete before the rows are compared.
        StartedApp.passes(1000);
        // The served requests are the failure message, showing which list request the refresh
        // sent.
        assertEquals(server.served().toString(), newest, tids(list));
    }

    /**
     * Reads the tids from the adapter's data, not from laid-out views, so rows off screen count
     * too; every row is cast to TopicArticleBean.
     */
    private static List<Long> tids(RecyclerView list) {
        List<Long> out = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) out.add(((TopicArticleBean) row).getTid());
        return out;
    }
}
