package com.oppo.community.feature.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.oppo.community.feature.post.base.RVLoadMoreAdapter;
import com.oppo.store.FrontServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A post's comment panel whose comment request fails: the panel shows its error view, and a tap on it asks for the
 * comments again, which then show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PostCommentsErrorTest extends FrontServedTest {

    /** While this is set, the front answers the comment page with a server error. */
    private static volatile boolean commentsFail = true;

    @BeforeClass
    public static void startServer() throws Exception {
        startBehind(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (commentsFail && request.getPath().contains("/thread/v4/post/index")) {
                    return new MockResponse().setResponseCode(500);
                }
                return server.dispatch(request);
            }
        });
    }

    @Test
    public void failedCommentsShowTheErrorViewAndRetry() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity post = StartedApp.openPost(main, "5004");
        post.findViewById(com.oppo.community.core.service.R.id.txv_comment).performClick();
        StartedApp.passes(400);
        Dialog panel = ShadowDialog.getLatestDialog();
        View error = panel.findViewById(R.id.empty_view);
        RecyclerView list = panel.findViewById(R.id.recyclerview);
        assertTrue(error.isShown());
        assertEquals("网络连接异常，请检查网络设置", ((TextView) panel.findViewById(R.id.tv_empty)).getText().toString());
        assertFalse(list.isShown());

        // The panel's content (the layout's root, around the list and error area) asks again when tapped.
        commentsFail = false;
        ((View) error.getParent().getParent()).performClick();
        StartedApp.passes(400);
        assertEquals(20, ((RVLoadMoreAdapter<?>) list.getAdapter()).getDataCount());
        assertTrue(list.isShown());
        assertFalse(error.isShown());
    }
}
