/*
 * Drives OStoreRefreshHeader by calling onStateChanged directly and reads its tip TextView after
 * each sequence of states. build() puts the header together by hand. It adds a LottieAnimationView
 * and a TextView under the ids the header uses, and only then calls onFinishInflate, so both
 * children are already present when it runs. One test sets two custom tips and expects them in
 * turn, one per pull. The other sets none and expects the built-in pull and refreshing strings to
 * stay shown through states whose tip is blank.
 */
package com.oppo.widget.refresh.header;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.oppo.widget.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Which text the pull-to-refresh header shows as the refresh states go by. */
@RunWith(RobolectricTestRunner.class)
public class OStoreRefreshHeaderTipsTest {

    private OStoreRefreshHeader header;
    private TextView tip;
    private SmartRefreshLayout layout;

    private String after(RefreshState... states) {
        for (RefreshState state : states) {
            // Every call passes None as the previous state, so only the sequence of new states
            // varies between assertions.
            header.onStateChanged(layout, RefreshState.None, state);
        }
        return tip.getText().toString();
    }

    private void build() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        header = new OStoreRefreshHeader(activity);
        layout = new SmartRefreshLayout(activity);
        LottieAnimationView anim = new LottieAnimationView(activity);
        anim.setId(R.id.refresh_header_anim);
        tip = new TextView(activity);
        tip.setId(R.id.refresh_header_tip);
        header.addView(anim);
        header.addView(tip);
        // Called after both children are added, as inflation would do, so the header can find them
        // by id.
        header.onFinishInflate();
    }

    @Test
    public void eachPullShowsTheNextTipInTurn() {
        build();
        header.setTips(Arrays.asList("a", "b"));
        assertEquals("a", after(RefreshState.PullDownToRefresh, RefreshState.ReleaseToRefresh, RefreshState.Refreshing));
        // Finishing and returning to None does not move the tip; it stays "a".
        assertEquals("a", after(RefreshState.RefreshFinish, RefreshState.None));
        assertEquals("b", after(RefreshState.PullDownToRefresh, RefreshState.Refreshing));
        // A third pull shows "a" again, so with two tips the turn wraps around after the second.
        assertEquals("a", after(RefreshState.RefreshFinish, RefreshState.None, RefreshState.PullDownToRefresh));
    }

    @Test
    public void blankStateTipKeepsTheShownText() {
        build();
        String pull = header.getContext().getString(R.string.refresh_tips_pull_down_to_refresh);
        assertEquals(pull, after(RefreshState.PullDownToRefresh));
        // PullDownCanceled is expected to leave the pull text in place rather than clear it.
        assertEquals(pull, after(RefreshState.PullDownCanceled));
        String refreshing = header.getContext().getString(R.string.refresh_tips_refreshing);
        assertEquals(refreshing, after(RefreshState.ReleaseToRefresh, RefreshState.RefreshReleased, RefreshState.Refreshing));
        assertEquals(refreshing, after(RefreshState.RefreshFinish));
    }
}
