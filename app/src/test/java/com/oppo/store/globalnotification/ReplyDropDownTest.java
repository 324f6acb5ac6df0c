/*
 * Follows a reply push end to end: the app is started with consent given, then the user signs in,
 * then a data message carrying the reply JSON goes to the push receive service. The test then
 * looks at the latest popup the application showed. The reply's partnerId is the app's own
 * distinct id and its end time is one hour ahead, so it counts as the signed-in user's reply and
 * is still active when it arrives.
 */
package com.oppo.store.globalnotification;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.OppoSptMsgReceiveService;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.usercenter.UserCenterProxy;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** A customer-service reply pushed to the signed-in user while the app is open drops down at the top: who answered and what. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ReplyDropDownTest extends ServedTest {

    @Test
    public void replyPushShowsTheDropDown() throws Exception {
        StartedApp.startAndConsent();
        // Sign-in must come before the push, since a reply is not available to a signed-out user.
        UserCenterProxy.getInstance().login(true, null);
        StartedApp.settle();
        long now = System.currentTimeMillis();
        JSONObject reply = new JSONObject().put("aface", "").put("aname", "在线客服").put("content", "您的问题已处理")
                .put("group", "noread_reply").put("partnerId", StatisticsUtil.getDistinctId()).put("link", "")
                .put("receivedTime", now).put("endTime", now + 3_600_000L);
        OppoSptMsgReceiveService service = Robolectric.buildService(OppoSptMsgReceiveService.class).create().get();
        // The reply JSON rides as an object under pushData inside the message content, tagged by
        // pushType. Only that content string is filled in.
        service.processMessage(service, new DataMessage(4103, null,
                new JSONObject().put("pushType", "customer_service_reply").put("pushData", reply).toString(), null));
        // Lets the queued main-thread work run, so the popup exists before it is looked up.
        StartedApp.settle();
        PopupWindow dropDown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no drop-down", dropDown != null && dropDown.isShowing());
        List<String> shown = StartedApp.texts(dropDown.getContentView());
        assertTrue(shown.toString(), shown.contains("在线客服") && shown.contains("您的问题已处理"));
    }
}
