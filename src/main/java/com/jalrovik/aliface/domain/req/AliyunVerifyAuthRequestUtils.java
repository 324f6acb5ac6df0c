/*
 * Sends the verify-auth request that asks the server for a certify id. The VerifyAuthReqVO is
 * turned into a JSON body with Gson and sent through the app's network engine to URL. A 200
 * response is parsed back into VerifyAuthRspVO for the listener. The CTA pass and the engine being
 * initialised are checked before sending; if either fails, the listener gets a failure and no
 * network call is made.
 */
package com.jalrovik.aliface.domain.req;

import android.util.Log;

import com.jalrovik.aliface.constant.AliConstant;
import com.jalrovik.aliface.domain.rsp.VerifyAuthRspVO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nearme.CokaService;
import com.nearme.common.util.AppUtil;
import com.nearme.network.INetRequestEngine;
import com.nearme.network.body.JSONRequestBody;
import com.nearme.network.internal.BaseRequest;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.transaction.TransactionListener;

import java.nio.charset.StandardCharsets;

public class AliyunVerifyAuthRequestUtils {

    private static final String TAG = "AliyunVUtils";


    private static final int FAILED_NO_CTA = 100;

    /**
     * Built once when the class loads, so a later change to the host value is not picked up.
     */
    private static final String URL = AliConstant.Companion.getHOST() + "qingniao/a/s/chongming/get-verify-certify-id";

    /**
     * Static and overwritten on every call, so it refers to the listener of the latest request;
     * both failure paths below report through it.
     */
    public static TransactionListener<VerifyAuthRspVO> verifyAuthListener = null;

    public static void AliyunVerifyAuthRequest(VerifyAuthReqVO payAmountReqVO, TransactionListener<VerifyAuthRspVO> listener) {
        AliyunVerifyAuthRequestUtils.verifyAuthListener = listener;
        BaseRequest<VerifyAuthRspVO> baseRequest = new BaseRequest<VerifyAuthRspVO>(1, URL) {
            @Override
            public VerifyAuthRspVO parseNetworkResponse(NetworkResponse networkResponse) {
                // A null response or any status other than 200 yields null as the parsed result. A
                // body that is not valid JSON makes Gson throw.
                if (networkResponse != null) {
                    int statusCode = networkResponse.statusCode;
                    networkResponse.close();
                    Log.i(TAG, "AliyunVerifyAuthRequest  networkResponse: statusCode = " + statusCode);
                    if (statusCode == 200) {
                        String s = new String(networkResponse.data, StandardCharsets.UTF_8);
                        Gson gson = new Gson();
                        return gson.fromJson(s, new TypeToken<VerifyAuthRspVO>() {
                        }.getType());
                    }
                } else {
                    Log.i(TAG, "AliyunVerifyAuthRequest  networkResponse = null");
                }
                return null;
            }
        };

        Gson gson = new Gson();
        JSONRequestBody jsonRequestBody = new JSONRequestBody(gson.toJson(payAmountReqVO));
        baseRequest.setRequestBody(jsonRequestBody);

        baseRequest.addExtra("TAG_NOT_MONITOR", "not_monitor");   // 不监控此请求

        // Checked before the engine lookup, so without the CTA pass the network component is never
        // touched.
        if (!AppUtil.isCtaPass()) {
            Log.i(TAG, "AliyunVerifyAuthRequest isCtaPass: " + AppUtil.isCtaPass());
            verifyAuthListener.onTransactionFailed(-1, -1, FAILED_NO_CTA,
                    "AliyunVerifyAuthRequest isCtaPass: " + AppUtil.isCtaPass());
            return;
        }

        INetRequestEngine engine = (INetRequestEngine) CokaService.getInstance(AppUtil.getAppContext()).getServiceComponent("netengine");
        boolean initialed = engine.isInitialed();
        if (initialed) {
            engine.request(baseRequest, listener);
            return;
        } else {
            // Both failure paths use code 100 (FAILED_NO_CTA), so a listener can tell the
            // uninitialised engine from the missing CTA pass only by the message.
            verifyAuthListener.onTransactionFailed(-1, -1, FAILED_NO_CTA,
                    "Engine not initialed");
            return;
        }
    }


}
