package com.oppo.community.feature.usercenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oppo.community.core.service.data.article.FeedPostBean;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's page (the test user's, 10001: one post, 5007) opened signed out: a tap on a post's like signs in and
 * reloads the list; scrolled to its end the list then asks for the next page, and shows each post once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class UserPostsNextPageTest extends ServedTest {

    @Test
    public void afterSignInTheListsEndShowsEachPostOnce() throws Exception {
        StartedApp.online(); // the list asks for more only when online
        Activity main = StartedApp.startAndConsent();
        Bundle extras = new Bundle();
        extras.putString("user_id", "10001");
        Activity page = StartedApp.openRoute(main, "/user/center/host", extras);
        RecyclerView list = page.findViewById(R.id.rv_update);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        StartedApp.await(() -> !rows.getData().isEmpty());
        StartedApp.passes(500); // the like takes one tap each 500 ms
        list.findViewById(StartedApp.id(page, "tv_post_like")).performClick(); // signed out: signs in, reloads
        StartedApp.settle();
        int served = server.served().size();
        StartedApp.await(() -> { // the user scrolls to the list's end
            list.scrollToPosition(rows.getItemCount() - 1);
            return server.served().stream().skip(served).anyMatch(r -> r.contains("my-threads"));
        });
        StartedApp.settle();
        List<Long> tids = new ArrayList<>();
        for (Object row : rows.getData()) tids.add(((FeedPostBean) row).getThreadBaseInfoVO().getTid());
        assertEquals(List.of(5007L), tids); // the next page is empty: 5007 once, page 1 isn't asked again
    }
}
