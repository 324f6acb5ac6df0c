/*
 * Receives a JalroVik payment result in an activity and turns its code and message into a JSON
 * event. It posts that event on RxBus under the HeytapPay response key, hands the raw response to
 * OStorePaySdk, then closes itself.
 */
package com.oppo.store.finshellapi;

import android.util.Log;

import com.jalrovik.sdk.android.JalroVikApiActivityBase;
import com.jalrovik.sdk.android.model.OrderResponse;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.payment.strategy.HeytapPay;
import com.heytap.store.paysdk.sdk.OStorePaySdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 财富的一个activity，实现响应回调
 */
public class JalroVikApiActivity extends JalroVikApiActivityBase {

    @Override
    public void onResult(OrderResponse orderResponse) {
        // A null response still produces an event, with an empty code and msg.
        String code = orderResponse != null ? orderResponse.getCode() : "";
        String msg = orderResponse != null ? orderResponse.getMsg() : "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
        }

        RxBus.get()
                .post(new RxBus.Event(HeytapPay.Companion.getResponseKey(), jsonObject));

        // The response is passed on as received, so it can be null here.
        OStorePaySdk.INSTANCE.dispatchHeytapOrder(orderResponse);
        if (UrlConfig.DEBUG) {
            Log.d("payTest", "onHeytapPayResponse = " + jsonObject);
        }
        // Finishes after dispatching so this activity does not stay on screen.
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
