package com.oppo.community.feature.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.oppo.community.core.service.data.preview.ImagePreviewBean;
import com.oppo.community.core.service.preview.image.ImagePreviewActivity;
import com.oppo.community.core.service.preview.image.utils.ViewPager;
import com.oppo.community.feature.post.utils.ImageUtil;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * A picture post's page (the server's post 5003 with 3 pictures): a tapped picture opens the picture viewer on it
 * ("2/3" for the second), a swipe moves it on, and its close button shuts it; a comment's picture opens alone; a lone
 * live picture of an extreme ratio (3000x1000) opens in the viewer too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PostPicturesTest extends ServedTest {

    @Test
    public void opensTheTappedPicture() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity post = StartedApp.openPost(main, "5003");
        StartedApp.await(() -> StartedApp.texts(post).contains("带着 Reno11 去旅行")); // the rows follow the post's detail
        RecyclerView list = post.findViewById(R.id.detail_rlv);
        // A tap on the second picture's row, as a finger gives it: down, then up.
        View row = row(list, 2, 2);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long at = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, x, y, 0));

        Activity viewer = StartedApp.openStarted(post);
        assertTrue(viewer instanceof ImagePreviewActivity);
        TextView page = viewer.findViewById(com.oppo.community.core.service.R.id.tv_page);
        assertEquals("2/3", page.getText().toString());
        ((ViewPager) viewer.findViewById(com.oppo.community.core.service.R.id.view_pager)).setCurrentItem(2);
        StartedApp.settle();
        assertEquals("3/3", page.getText().toString());
        viewer.findViewById(com.oppo.community.core.service.R.id.view_pager_close).performClick();
        assertTrue(viewer.isFinishing());

        // The post's first comment, the second most praised, holds a picture: it opens alone in the viewer.
        row(list, 4, 2).findViewById(R.id.sdv_img).performClick();
        TextView alone = StartedApp.openStarted(post).findViewById(com.oppo.community.core.service.R.id.tv_page);
        assertEquals("1/1", alone.getText().toString());

        // A lone live picture of an extreme ratio (3000x1000), handed to the viewer as the post page hands a tapped one.
        ImagePreviewBean live = new ImagePreviewBean(server.baseUrl() + "/static/post/5003-1.png", 3000, 1000,
                false, ImageUtil.isLongImage(3000, 1000), true, "http://video.example/post/5003.mp4");
        ImagePreviewActivity.Companion.launch(post, Collections.singletonList(live), 0, "");
        TextView wide = StartedApp.openStarted(post).findViewById(com.oppo.community.core.service.R.id.tv_page);
        assertEquals("1/1", wide.getText().toString());
    }

    /** The [nth] row of view type [type] on the post page, scrolled into view. */
    private static View row(RecyclerView list, int type, int nth) throws InterruptedException {
        int at = -1;
        for (int i = 0, seen = 0; at < 0 && i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type && ++seen == nth) at = i;
        }
        list.scrollToPosition(at);
        StartedApp.settle();
        return list.findViewHolderForAdapterPosition(at).itemView;
    }
}
