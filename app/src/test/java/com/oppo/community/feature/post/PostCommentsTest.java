package com.oppo.community.feature.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.oppo.community.feature.post.base.RVLoadMoreAdapter;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A post's comment panel, opened from the post page's bottom bar: the first 20 of the server's 31 comments, then the
 * rest once the list is scrolled to its end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PostCommentsTest extends ServedTest {

    @Test
    public void pagesThePostsComments() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity post = StartedApp.openPost(main, "5004");
        post.findViewById(com.oppo.community.core.service.R.id.txv_comment).performClick();
        // The panel asks for its first page 300 ms after it shows.
        StartedApp.passes(400);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        RVLoadMoreAdapter<?> comments = (RVLoadMoreAdapter<?>) list.getAdapter();
        assertEquals(20, comments.getDataCount());
        assertTrue("a comment's more takes room", StartedApp.takesRoom(list.getChildAt(0).findViewById(R.id.btn_more)));

        // The panel asks for a next page only when the device is online: online only now, as the footer shown before
        // the first page may ask again once that page is in (its loading animation's frames move the looper clock).
        StartedApp.online();
        // At the end of the list its footer asks, 350 ms after it shows, for the comments after the last one.
        list.scrollToPosition(comments.getItemCount() - 1);
        StartedApp.passes(400);
        assertEquals(31, comments.getDataCount());
    }
}
