/*
 * Posts two replies of the same group straight onto the RxBus as received_push_penetrate events,
 * skipping the push service. Their received times are five seconds apart, and the test checks that
 * the popup shows the newer reply. The clock is then moved past its showing. The latest popup must
 * either be the same drop-down or not be showing, so the older reply never follows.
 */
package com.oppo.store.globalnotification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.usercenter.UserCenterProxy;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Of several group replies pushed at once only the newest drops down; the older ones never follow it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ReplyQueueTest extends ServedTest {

    @Test
    public void onlyTheNewestGroupReplyDropsDown() throws Exception {
        StartedApp.startAndConsent();
        UserCenterProxy.getInstance().login(true, null);
        StartedApp.settle();
        long now = System.currentTimeMillis();
        // The older reply is posted first, so arrival order is not what picks the one shown.
        push("群里的旧回复", now - 5_000L);
        push("群里的新回复", now);
        StartedApp.settle();
        PopupWindow dropDown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no drop-down", dropDown != null && dropDown.isShowing());
        assertTrue(StartedApp.texts(dropDown.getContentView()).toString(),
                StartedApp.texts(dropDown.getContentView()).contains("群里的新回复"));
        // Time moves on in two steps, eleven seconds in all, which gives a queued reply every
        // chance to show.
        StartedApp.passes(7_000L);
        StartedApp.passes(4_000L);
        PopupWindow next = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The check fails only when a different popup is showing. If no newer popup appeared, next
        // is still the first drop-down.
        assertFalse("the older group reply followed", next != dropDown && next.isShowing());
    }

    /**
     * Builds a reply in the group offline_group with the given text for the app's own distinct id.
     * Its end time is one hour after its received time, so both pushes stay active.
     */
    private static void push(String content, long receivedTime) throws Exception {
        JSONObject reply = new JSONObject().put("aface", "").put("aname", "在线客服").put("content", content)
                .put("group", "offline_group").put("partnerId", StatisticsUtil.getDistinctId()).put("link", "")
                .put("receivedTime", receivedTime).put("endTime", receivedTime + 3_600_000L);
        RxBus.get().post(new RxBus.Event("received_push_penetrate", new DataMessage(
                new JSONObject().put("pushType", "customer_service_reply").put("pushData", reply).toString())));
    }
}
