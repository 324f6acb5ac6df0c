package com.oppo.store.service.ucservice.reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.service.R;
import com.oppo.store.service.utils.ShadowRsaCoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The reserve form opened from an outlet's 预约: time, phone model and problem picked on their screens, the mobile and
 * the sms code typed; a wrong code is refused with the server's answer, the right one makes the reservation. On a
 * phone's height: the picked problems fill what the form's rows leave (nothing on the default 470 dp screen).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, shadows = ShadowRsaCoder.class, qualifiers = "h780dp")
public class ServiceReserveFillInTest extends ServedTest {

    interface Choice {
        void on(Activity screen) throws Exception;
    }

    @Test
    public void theFormMakesAReservation() throws Exception {
        Activity outlets = StartedApp.openServiceNet("深圳市", 22.50, 114.00);
        StartedApp.await(() -> StartedApp.texts(outlets).contains("深圳南山客服中心"));
        StartedApp.tap(outlets.getWindow().getDecorView(), "预约", true); // the nearest outlet's
        Activity form = StartedApp.openStarted(outlets);

        pick(form, R.id.reserve_fill_in_time, times -> StartedApp.tap(times.getWindow().getDecorView(), "10:00-11:00", true));
        pick(form, R.id.reserve_fill_in_phone, phones -> StartedApp.tap(phones.getWindow().getDecorView(), "Reno11", true));
        pick(form, R.id.reserve_fill_in_problem_add, problems -> {
            StartedApp.tap(problems.getWindow().getDecorView(), "无法开机", true);
            shadowOf(problems).clickMenuItem(R.id.action_bottom);
        });
        List<String> shown = StartedApp.texts(form);
        System.out.println("[reserve form] " + shown);
        assertTrue(shown.toString(), shown.contains("Reno11") && shown.contains("无法开机")
                && shown.stream().anyMatch(t -> t.endsWith(" 10:00-11:00")));

        ((EditText) form.findViewById(R.id.reserve_fill_in_mobile)).setText("13800000000");
        form.findViewById(R.id.reserve_fill_in_sms_send).performClick();
        StartedApp.settle();
        ((EditText) form.findViewById(R.id.reserve_fill_in_sms_code)).setText("00000");
        form.findViewById(R.id.reserve_fill_in_submit).performClick();
        StartedApp.settle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("验证码错误"));
        assertEquals(0, server.reservations().size());

        ((EditText) form.findViewById(R.id.reserve_fill_in_sms_code)).setText(server.reserveSmsCode("13800000000"));
        form.findViewById(R.id.reserve_fill_in_submit).performClick();
        StartedApp.settle();
        List<JSONObject> held = server.reservations();
        assertEquals(held.toString(), 1, held.size());
        JSONObject r = held.get(0);
        assertEquals("2 13800000000 10 Reno11 2", r.getLong("sid") + " " + r.getString("mobile") + " "
                + r.getString("service_time") + " " + r.getString("models") + " " + r.getString("problem_id"));
        assertTrue(form.isFinishing());
    }

    /** Taps [row] on the form, makes [choice] on the screen it opens, and hands that screen's result back to the form. */
    private static void pick(Activity form, int row, Choice choice) throws Exception {
        StartedApp.clearStarted(form);
        form.findViewById(row).performClick();
        Intent started = StartedApp.started(form);
        Activity screen = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        StartedApp.settle(); // its list's answer
        System.out.println("[" + screen.getClass().getSimpleName() + "] " + StartedApp.texts(screen));
        choice.on(screen);
        shadowOf(form).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        StartedApp.settle();
    }
}
