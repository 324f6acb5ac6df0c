package com.heytap.store.homemodule.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.heytap.store.home.R;
import com.heytap.store.homemodule.data.CardSpecialInfo;
import com.heytap.store.homemodule.data.HomeItemDetail;
import com.heytap.store.platform.tools.ContextGetterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The flash-sale card counts down only while its round is on (server time moved on by the time since the request). */
@RunWith(RobolectricTestRunner.class)
public class SecKillCountdownTest {

    private SecKillCardView card;

    private String bind(long curAt, long requestedAgo) {
        HomeItemDetail item = new HomeItemDetail();
        item.setTitle("限时秒杀");
        item.setCardSpecialInfo(new CardSpecialInfo(curAt, null, 10_000L, 1, 5_000L));
        card.setContent(item, requestedAgo < 0 ? 0 : SystemClock.elapsedRealtime() - requestedAgo, false);
        return shown(0);
    }

    private String shown(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        TextView countDown = card.findViewById(R.id.seckill_card_count_down);
        return countDown.getVisibility() == View.VISIBLE ? countDown.getText().toString() : "gone";
    }

    @Test
    public void countdownRunsOnlyBetweenTheRoundsStartAndEnd() {
        ContextGetterUtils.INSTANCE.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        card = (SecKillCardView) LayoutInflater.from(activity).inflate(R.layout.pf_home_item_card_sec_kill_layout, null);
        assertEquals("gone", bind(4_000L, -1));
        assertEquals("gone", bind(5_000L, -1)); // not before the start's next millisecond
        assertEquals("00:00:04", bind(5_001L, -1));
        shown(10);
        assertEquals("00:00:03", bind(4_000L, 3_000L)); // 3 s since the request: 7 000, 3 s left
        assertEquals("gone", bind(10_000L, -1));
        // the earlier round's timer must not bring its countdown back on the card bound to an ended round
        assertEquals("gone", shown(1));
    }
}
