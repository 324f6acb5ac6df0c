package com.oppo.store.service.ucservice.reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.service.R;
import com.oppo.store.service.ucservice.reserve.parse.QueryAllPhoneProtocol;
import com.oppo.store.service.ucservice.reserve.parse.QueryServiceProblemsProtocol;
import com.oppo.store.service.utils.ShadowRsaCoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The reserve form opened from the outlet screen: time, phone and problem picked, the sms code typed, submitted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, shadows = ShadowRsaCoder.class)
public class ServiceReserveFillInTest extends ServedTest {

    @Test
    public void submittedFormIsReserved() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Intent intent = new Intent(main, ServiceReserveFillInActivity.class) // as the outlet screen's reserve button
                .putExtra("ServiceNetRoutePlanActivity.service.net", "{\"netname\":\"中关村服务中心\",\"addr\":\"海淀区\",\"sid\":31}")
                .putExtra("activity_extra_key_username", "张三").putExtra("key_enter_service_net_style", 1);
        Activity form = Robolectric.buildActivity(ServiceReserveFillInActivity.class, intent).setup().get();

        pick(form, R.id.reserve_fill_in_time, new Intent().putExtra(ServiceReserveChangeTimeActivity.EXTRA_RESERVE_CHANGE_TIME_TIMES,
                "{\"date\":\"2026-12-21\",\"week\":\"周一\",\"time\":{\"time\":\"09:00-12:00\"}}"));
        pick(form, R.id.reserve_fill_in_phone, new Intent().putExtra(ServiceReservePhoneSelectActivity.EXTRA_KEY_SELECT_PHONE,
                new Gson().fromJson("{\"prodModel\":\"Find X8\"}", QueryAllPhoneProtocol.Phone.class)));
        ArrayList<QueryServiceProblemsProtocol.Problem> problems = new ArrayList<>();
        problems.add(new Gson().fromJson("{\"id\":7,\"name\":\"屏幕碎裂\"}", QueryServiceProblemsProtocol.Problem.class));
        pick(form, R.id.reserve_fill_in_problem_add, new Intent()
                .putParcelableArrayListExtra(ServiceReserveProblemSelectActivity.EXTAR_KEY_SELECT_PROBLEM_ARRAY, problems));
        ((EditText) form.findViewById(R.id.reserve_fill_in_mobile)).setText("13800000000");
        form.findViewById(R.id.reserve_fill_in_sms_send).performClick();
        StartedApp.settle();
        ((EditText) form.findViewById(R.id.reserve_fill_in_sms_code)).setText(server.reserveSmsCode("13800000000"));
        form.findViewById(R.id.reserve_fill_in_submit).performClick();
        StartedApp.settle();

        List<JSONObject> held = server.reservations();
        assertEquals(held.toString(), 1, held.size());
        JSONObject r = held.get(0);
        assertEquals("31 张三 13800000000 2026-12-21 09:00-12:00 Find X8 7", r.getLong("sid") + " " + r.getString("name") + " "
                + r.getString("mobile") + " " + r.getString("date") + " " + r.getString("service_time") + " "
                + r.getString("models") + " " + r.getString("problem_id"));
        assertTrue(form.isFinishing());
    }

    /** Taps [row] and returns [result] to it from the screen it started, as that screen hands back its pick. */
    private static void pick(Activity form, int row, Intent result) {
        ShadowActivity shadow = shadowOf(form);
        shadow.clearNextStartedActivities();
        form.findViewById(row).performClick();
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, result);
    }
}
