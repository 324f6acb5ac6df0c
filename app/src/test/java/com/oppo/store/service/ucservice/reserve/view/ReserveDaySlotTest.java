/*
 * Builds the week widget on a bare activity, feeds it seven days parsed with Gson, and idles the
 * main looper so the widget is laid out. The first day has only status 1 and status 8 slots, so
 * its column gets no click listener and the grid shows the second day instead. That day's four
 * slots are padded to six, and its third slot is full and not tappable. A pick reaches the test
 * through the listener given to setTimeList, which stores the time in a one-slot array.
 */
package com.oppo.store.service.ucservice.reserve.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oppo.store.ServedTest;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.service.R;
import com.oppo.store.service.ucservice.reserve.parse.GetReserveFormProtocol;
import com.oppo.store.service.ucservice.reserve.parse.QueryServiceTimesProtocol.ServiceTimeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The change-time screen's week: each day shows its month and day; a day whose slots are all full (1) or closed (8)
 * can't be picked, the first other day is shown, its slots padded to whole rows of three; a full slot can't be
 * tapped, a free one is handed back with its day; picking another slot moves the check mark to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ReserveDaySlotTest extends ServedTest {

    @Test
    public void fullDayIsSkippedAndAFreeSlotIsHandedBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WidgetDateWeekShow week = new WidgetDateWeekShow(activity);
        // The five later days share this single free slot. The fragment also closes each day's
        // object.
        String free = ",times:[{time:'9',statusId:5}]}";
        List<ServiceTimeEntity> days = new Gson().fromJson("[{date:'2026年12月21日',week:'1',times:[{time:'9',statusId:1},"
                + "{time:'10',statusId:8}]},{date:'2026年12月22日',week:'2',times:[{time:'9',statusId:5},{time:'10',statusId:4},"
                + "{time:'11',statusId:1},{time:'12',statusId:5}]},{date:'2026年12月23日',week:'3'" + free
                + ",{date:'2026年12月24日',week:'4'" + free + ",{date:'2026年12月25日',week:'5'" + free
                + ",{date:'2026年12月26日',week:'6'" + free + ",{date:'2026年12月27日',week:'0'" + free + "]",
                new TypeToken<List<ServiceTimeEntity>>() {}.getType());
        // A one-element array lets the lambda store the pick, since a local variable captured by a
        // lambda must be effectively final.
        GetReserveFormProtocol.ReCommendTime[] picked = new GetReserveFormProtocol.ReCommendTime[1];
        week.setTimeList(days, time -> picked[0] = time);
        activity.setContentView(week);
        shadowOf(Looper.getMainLooper()).idle();

        // Each column shows the date without its year, from the first day through the seventh.
        assertEquals("12月21日 12月27日", text(week, R.id.date_show_col_1) + " " + text(week, R.id.date_show_col_7));
        assertFalse(week.findViewById(R.id.week_show_col_1).hasOnClickListeners());
        GridView slots = week.findViewById(R.id.reserve_time_choose_reach_time_grid);
        // Four slots on the shown day are rounded up to two rows of three, which makes six grid
        // cells.
        assertEquals(6, slots.getAdapter().getCount());
        // Cell 2 is the status 1 slot, so it has no click listener.
        assertFalse(slots.getAdapter().getView(2, null, slots).hasOnClickListeners());
        // Cell 1 is the status 4 slot, which can still be picked. The handed-back time carries the
        // day's full date and the slot "10".
        slots.getChildAt(1).performClick();
        assertEquals("2026年12月22日 10", picked[0].getDate() + " " + picked[0].getTime().getTime());
        // Tapping cell 3 moves the check mark: cell 1's mark is hidden and cell 3's is shown.
        slots.getChildAt(3).performClick();
        assertEquals("check marks of 10 and 12", View.GONE + " " + View.VISIBLE, check(slots, 1) + " " + check(slots, 3));
    }

    private static int check(GridView slots, int i) {
        return slots.getChildAt(i).findViewById(R.id.id_check_time_iv).getVisibility();
    }

    private static String text(WidgetDateWeekShow week, int id) {
        return ((TextView) week.findViewById(id)).getText().toString();
    }
}
