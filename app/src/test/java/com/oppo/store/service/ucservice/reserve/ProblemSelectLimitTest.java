/*
 * Seeds the saved problem list with four problems, saved now, then opens the picker with problem 1
 * already picked, as the form hands it in. Rows 2 to 4, which are problems 2, 3 and 4, are tapped.
 * The third tap would make four, so it is refused with a toast. The result handed back by the
 * bottom action holds problems 1, 2 and 3 in that order.
 */
package com.oppo.store.service.ucservice.reserve;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.oppo.store.ServedTest;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.service.R;
import com.oppo.store.service.ucservice.helper.SPreferenceVipHelper;
import com.oppo.store.service.ucservice.reserve.parse.QueryServiceProblemsProtocol;
import com.oppo.store.service.ucservice.reserve.parse.QueryServiceProblemsProtocol.Problem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The problem picker keeps what the form had picked and takes at most three problems: a fourth is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ProblemSelectLimitTest extends ServedTest {

    @Test
    public void aFourthProblemIsRefused() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // A save time of now keeps the stored list current, so the picker lists these four.
        SPreferenceVipHelper.setReserveProblems(app, QueryServiceProblemsProtocol.ServiceProblemsResult.fromJson(
                "{result:1001,saveTime:" + System.currentTimeMillis() + ",data:[{id:1,name:'屏幕碎裂'},{id:2,name:'无法开机'},"
                        + "{id:3,name:'电池耗电快'},{id:4,name:'听筒无声'}]}")); // the list as fetched today
        // Only the data array matters for the picks the form hands in. Its problem 1 should show
        // as already checked.
        ArrayList<Problem> had = new ArrayList<>(
                QueryServiceProblemsProtocol.ServiceProblemsResult.fromJson("{data:[{id:1,name:'屏幕碎裂'}]}").getData());
        Activity picker = Robolectric.buildActivity(ServiceReserveProblemSelectActivity.class, new Intent()
                .putParcelableArrayListExtra(ServiceReserveProblemSelectActivity.EXTAR_KEY_SELECT_PROBLEM_ARRAY, had)).setup().get();
        ListView list = picker.findViewById(R.id.reserve_problem_list);
        // Row i is problem i. Rows 2 and 3 bring the count to three, and row 4 is the refused
        // fourth.
        for (int row = 2; row <= 4; row++) { // 0: the top space
            list.getAdapter().getView(row, null, list).findViewById(R.id.problem_check_item).performClick();
        }
        assertEquals("最多选择3个问题", ShadowToast.getTextOfLatestToast());
        shadowOf(picker).clickMenuItem(R.id.action_bottom);
        StringBuilder ids = new StringBuilder();
        // The ids are joined in result order. "123" shows the earlier pick kept first and problem
        // 4 left out.
        for (Problem p : shadowOf(picker).getResultIntent()
                .<Problem>getParcelableArrayListExtra(ServiceReserveProblemSelectActivity.EXTAR_KEY_SELECT_PROBLEM_ARRAY)) {
            ids.append(p.getId());
        }
        assertEquals("123", ids.toString());
    }
}
