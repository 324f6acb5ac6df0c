/*
 * Handles WeChat's payment result. onCreate builds an IWXAPI with the WeChat app id from Utils and
 * passes the launching intent to handleIntent, which calls back onReq or onResp on this activity.
 * onResp forwards the response to OStorePaySdk.dispatchWechatResp and then finishes, so the page
 * closes once a response arrives; onReq does nothing.
 */
package com.heytap.store.paysdk.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.heytap.store.paysdk.sdk.OStorePaySdk
import com.heytap.store.paysdk.utils.Utils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信支付结果回调页面
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val accountId = Utils.getWeChatAppId(this)
        wxApi = WXAPIFactory.createWXAPI(this, accountId)
        wxApi?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        PushAutoTrackHelper.onNewIntent(this, intent)
        super.onNewIntent(intent)
        // Stores the new intent so getIntent returns it, then lets the same IWXAPI parse it.
        setIntent(intent)
        wxApi?.handleIntent(intent, this)
    }

    override fun onResp(baseResp: BaseResp) {
        OStorePaySdk.dispatchWechatResp(baseResp)
        finish()
    }

    override fun onReq(baseReq: BaseReq) {
    }
}
