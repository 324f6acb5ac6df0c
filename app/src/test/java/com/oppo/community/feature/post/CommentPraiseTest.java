package com.oppo.community.feature.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A comment praised on the post's page turns its praise on, with one praise more, once the server takes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CommentPraiseTest extends ServedTest {

    @Test
    public void aPraisedCommentShowsOneMore() throws Exception {
        StartedApp.online(); // the page praises only when the device is online
        Activity main = StartedApp.startSignedIn();
        Activity post = StartedApp.openPost(main, "5003");
        StartedApp.await(() -> StartedApp.texts(post).contains("带着 Reno11 去旅行"));
        RecyclerView list = post.findViewById(R.id.detail_rlv);
        TextView praise = firstComment(list).findViewById(R.id.btn_praise);
        int before = Integer.parseInt(praise.getText().toString());
        assertTrue(!praise.isSelected());

        firstComment(list).findViewById(R.id.ll_praise_root).performClick();
        StartedApp.await(() -> server.served().stream().anyMatch(r -> r.contains("/thread/v2/praise/post.pb")));
        StartedApp.settle();
        TextView after = firstComment(list).findViewById(R.id.btn_praise);
        assertTrue(after.isSelected());
        assertEquals(String.valueOf(before + 1), after.getText().toString());
    }

    /** The post page's first comment row (view type 4), scrolled into view. */
    private static View firstComment(RecyclerView list) throws InterruptedException {
        int at = 0;
        while (list.getAdapter().getItemViewType(at) != 4) at++;
        list.scrollToPosition(at);
        StartedApp.settle();
        return list.findViewHolderForAdapterPosition(at).itemView;
    }
}
