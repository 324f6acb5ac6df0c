/*
 * Turns a payment-result broadcast into one callback: it reads the "response" extra, records it in
 * statistics, reports success when it parses as a JSON object, then unregisters itself from the
 * delivering context.
 */
package com.pribemex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.sdk.center.deprecated.AcStatisticsHelper;
import com.platform.sdk.center.pay.PayTaskCallback;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 ：接收支付结果的广播
 */
public final class PayResultReceiver extends BroadcastReceiver {
    /**
     * Gets the outcome of each broadcast this receiver handles.
     */
    public final PayTaskCallback callback;

    public PayResultReceiver(PayTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String responseInfo = "";
        try {
            responseInfo = intent.getStringExtra("response");
        } catch (Exception e) {
            UCLogUtil.e("VipAgentWrapper", e);
        }
        // Logged before parsing, so missing or malformed responses are recorded too.
        new AcStatisticsHelper.StatBuilder()
                .logTag("106")
                .eventId("payResultCallback")
                .putInfo("response", responseInfo)
                .statistics();
        // An empty response, like one that is not JSON, leaves orderInfo null: a failed payment.
        JSONObject orderInfo = null;
        if (!TextUtils.isEmpty(responseInfo)) {
            try {
                orderInfo = new JSONObject(responseInfo);
            } catch (JSONException e) {
                UCLogUtil.e("VipAgentWrapper", e);
            }
        }

        // Success is true only when a JSON object was parsed; the third argument is always null
        // here.
        callback.onPayTaskReusult(orderInfo != null, orderInfo, null);
        try {
            // Unregistering after the callback limits this receiver to one result; if it was not
            // registered with this context, the exception is only logged.
            context.unregisterReceiver(this);
            UCLogUtil.i("VipAgentWrapper", "unregisterReceiver");
        } catch (Exception e) {
            UCLogUtil.e("VipAgentWrapper", e);
        }
    }
}
