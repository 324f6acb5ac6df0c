package com.oppo.community.feature.post;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oppo.community.feature.post.data.bean.PostDetailRecommendBean;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.oppo.store.app.StoreApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The posts to read next under a post load page by page: the end of the page asks for the next one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PostRecommendMoreTest extends ServedTest {

    @Test
    public void loadMoreAddsTheNextPage() throws Exception {
        OkHttpClient http = new OkHttpClient(); // three more posts: 5001 has 11 others to read next, 10 a page
        String token = new JSONObject(http.newCall(new Request.Builder().url(server.baseUrl() + "/common/v2/site/token")
                .build()).execute().body().string()).getJSONObject("data").getString("csrfToken");
        for (int i = 1; i <= 3; i++) {
            http.newCall(new Request.Builder().url(server.baseUrl() + "/ugc/api/thread/v8/create").post(RequestBody.create(
                    new JSONObject().put("content", "新帖 " + i).put("csrf_token", token).toString(),
                    MediaType.get("application/json"))).build()).execute().close();
        }
        StartedApp.online(); // the page asks for more only when online
        Activity main = StartedApp.startAndConsent();
        Activity post = StartedApp.openPost(main, "5001");
        RecyclerView page = post.findViewById(R.id.detail_rlv);
        StartedApp.await(() -> {
            page.scrollToPosition(page.getAdapter().getItemCount() - 1);
            return post.findViewById(R.id.rv_recommend) != null;
        });
        RecyclerView next = post.findViewById(R.id.rv_recommend);
        StartedApp.passes(1000); // the footer closes a second after the first page
        SmartRefreshLayout more = post.findViewById(R.id.refresh_layout);
        float x = more.getWidth() / 2f, y = more.getHeight() / 2f; // the user pulls the list's end up: the next page
        for (float[] move : new float[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - 30},
                {MotionEvent.ACTION_MOVE, y - 400}, {MotionEvent.ACTION_UP, y - 400}}) {
            more.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) move[0], x, move[1], 0));
        }
        StartedApp.await(() -> next.getAdapter().getItemCount() > 10);
        StartedApp.settle();
        List<Long> tids = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) next.getAdapter()).getData()) tids.add(((PostDetailRecommendBean) row).getTid());
        assertEquals(server.served().toString(), 11, tids.size()); // page 2 holds the 11th post
        assertEquals(11, new HashSet<>(tids).size()); // each post once: page 1 isn't asked again
    }
}
