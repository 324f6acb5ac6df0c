/*
 * Checks how LiveHomeListAdapter turns LiveRoomForm rooms into card view types, into the
 * appointment button's label, and how it handles booking results, with a fresh adapter and rooms
 * built by the room helper for each case. The card-type test reads getItemViewType across every
 * position, including the footer. buttonText binds one room into a holder created for type 2 and
 * reads its bt_status button. The booking test checks that markBookedByRoomId leaves an on-air
 * room's isBooked alone.
 */
package com.heytap.store.business.livevideo.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.business.livevideo.R;
import com.heytap.store.business.livevideo.bean.LiveRoomForm;
import com.heytap.store.platform.tools.ContextGetterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** Live home cards: status decides the card type (only the first on-air room plays), and the appointment button's state. */
@RunWith(RobolectricTestRunner.class)
public class LiveHomeCardRulesTest {

    /**
     * Sets roomId to the status, nowTime to the current clock and planStartTime startsIn
     * milliseconds later, so a case sets only the gap before the start; rooms of equal status
     * therefore share an id.
     */
    private static LiveRoomForm room(int status, int isAdvance, int isBooked, long startsIn) {
        long now = System.currentTimeMillis();
        return new LiveRoomForm.Builder().roomId((long) status).status(status).isAdvance(isAdvance).isBooked(isBooked)
                .nowTime(now).planStartTime(now + startsIn).title("t").build();
    }

    private static LiveHomeListAdapter adapter() {
        Application app = RuntimeEnvironment.getApplication();
        // Each call initialises the context getter and returns a new adapter, so no test shares
        // adapter state.
        ContextGetterUtils.INSTANCE.init(app);
        return new LiveHomeListAdapter(app);
    }

    @Test
    public void statusPicksCardTypeAndFooterComesLast() {
        LiveHomeListAdapter a = adapter();
        a.setHasFooter(true);
        // With the footer on but no rooms, nothing is counted: an empty list gives zero items, not
        // a lone footer.
        a.setData(Collections.emptyList());
        assertEquals(0, a.getItemCount());
        // Two on-air rooms, one not-started advance room and one status-2 room: the count is the
        // four rooms plus the footer, while getVisibleCount reports only the four.
        a.setData(Arrays.asList(room(1, 0, 0, 0), room(1, 0, 0, 0), room(0, 1, 0, 0), room(2, 0, 0, 0)));
        assertEquals(5, a.getItemCount());
        assertEquals(4, a.getVisibleCount());
        int[] types = new int[5];
        for (int i = 0; i < 5; i++) types[i] = a.getItemViewType(i);
        // The first status-1 room gets 0, the second status-1 room 1, the status-0 and status-2
        // rooms both 2, and the footer 3 at the end.
        assertEquals("[0, 1, 2, 2, 3]", Arrays.toString(types));
    }

    private static String buttonText(LiveRoomForm r) {
        LiveHomeListAdapter a = adapter();
        a.setData(Collections.singletonList(r));
        RecyclerView.ViewHolder h = a.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 2);
        a.onBindViewHolder(h, 0);
        return ((Button) h.itemView.findViewById(R.id.bt_status)).getText().toString();
    }

    @Test
    public void appointmentButtonWatchesNearStartElseBookedOrReserve() {
        // One day is 86,400,000 ms; the near cases use 9 minutes (540,000 ms) and 11 minutes
        // (660,000 ms).
        long day = 24L * 3600 * 1000;
        // A booked advance room reads 去看看 at 9 minutes but 已预约 two days out, an unbooked one reads
        // 预约 even at 11 minutes, and a non-advance room reads 去看看.
        assertEquals("去看看", buttonText(room(0, 1, 1, 9 * 60 * 1000)));
        assertEquals("已预约", buttonText(room(0, 1, 1, 2 * day)));
        assertEquals("预约", buttonText(room(0, 1, 0, 2 * day)));
        assertEquals("预约", buttonText(room(0, 1, 0, 11 * 60 * 1000)));
        assertEquals("去看看", buttonText(room(0, 0, 0, 2 * day)));
    }

    @Test
    public void bookingResultForAnUnlistedOrOnAirRoomIsIgnored() {
        LiveHomeListAdapter a = adapter();
        LiveRoomForm onAir = room(1, 0, 0, 0);
        a.setData(Collections.singletonList(onAir));
        a.markBookedByRoomId(99L); // a room the list does not hold
        a.markBookedByRoomId(1L);  // listed, but on air rather than not started
        // isBooked is an Integer, so it is compared to Integer 0; neither call changed it.
        assertEquals(Integer.valueOf(0), onAir.isBooked);
    }
}
