package com.heytap.unified.unified_topic.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.heytap.unified.comment.base.common.utils.DimenUtils;
import com.heytap.unified.comment.inner.web_impl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The topic detail page's collapsing top (unified_topic_detail_activity_view): after a drag has partly collapsed the
 * top, a fling upward carries it on from where it stands (no jump as it begins) until only the collapsed strip is left.
 */
@RunWith(RobolectricTestRunner.class)
public class UnifiedTopicDetailLayoutTest {

    @Test
    public void flingCollapsesAPartlyCollapsedTopFromWhereItStands() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        page.setContentView(R.layout.unified_topic_detail_activity_view);
        page.findViewById(R.id.topic_top_container).getLayoutParams().height = 600; // as a cover image makes it
        shadowOf(Looper.getMainLooper()).idle();
        UnifiedTopicDetailLayout layout = page.findViewById(R.id.topic_detail_layout);
        View content = page.findViewById(R.id.comment_container);
        int collapsed = 600 - DimenUtils.dp2px(page, 80f);

        layout.onStartNestedScroll(content, content, View.SCROLL_AXIS_VERTICAL);
        layout.onNestedPreScroll(content, 0, 100, new int[2]); // the drag
        layout.onNestedPreFling(content, 0f, 3000f); // the fling
        assertEquals("the top jumped as the fling began", 100, layout.getScrollY());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(collapsed, layout.getScrollY());
    }
}
