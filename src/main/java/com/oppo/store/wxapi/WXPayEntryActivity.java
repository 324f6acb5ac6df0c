/*
 * Receives WeChat payment results. The WeChat SDK starts this activity with an intent, and the
 * IWXAPI handle created in onCreate parses it and calls back onResp. onResp sends the response to
 * RxBus subscribers and to the pay SDK, then closes the activity.
 */
package com.oppo.store.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.payment.strategy.WechatPay;
import com.heytap.store.paysdk.sdk.OStorePaySdk;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static String appId = "YOUR_WECHAT_APP_ID";
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, appId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Stores the new intent before handling it, so getIntent returns the latest launch when
        // the activity is reused; wxApi was already set in onCreate.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Posted under WechatPay's tag key, so subscribers can tell payment responses apart from
        // other bus events.
        RxBus.get().post(new RxBus.Event(WechatPay.Companion.getTagKey(), baseResp));
        if (UrlConfig.DEBUG) {
            Log.d("payTest", "onPayFinish, errCode = " + baseResp.toString());
        }
        OStorePaySdk.INSTANCE.dispatchWechatResp(baseResp);
        finish();
    }
}
