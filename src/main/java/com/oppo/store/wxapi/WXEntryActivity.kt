/*
 * Receives WeChat SDK callbacks in a short-lived activity. onCreate creates the API with the app
 * id, registers it and passes the launching intent to it, and the SDK then calls onResp. An auth
 * response is serialized to JSON and posted on RxBus as "wx_auth_done". Any other response is
 * posted as a "share" event. The activity then finishes.
 */
package com.oppo.store.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.platform.AppKey
import com.heytap.store.platform.share.bean.ShareResultBean
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    var api: IWXAPI? = null
    private fun initApi() {
        api = WXAPIFactory.createWXAPI(
            this,
            AppKey.getAppId(), true
        )
        api?.registerApp(AppKey.getAppId())
        // This activity is the handler, so the SDK delivers the result of the launching intent to
        // onResp.
        api?.handleIntent(intent, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initApi()
    }

    override fun onReq(baseReq: BaseReq?) {

    }

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp) {
            // Gson serializes the response object, and that string is parsed into a JSONObject so
            // subscribers get a JSON payload.
            RxBus.get().post(RxBus.Event("wx_auth_done", JSONObject(GsonUtils.toJsonString(resp))))
        } else {
            // The same fixed bean is posted whatever the response's error code is.
            val bean = ShareResultBean(1, 0)
            RxBus.get().post(RxBus.Event("share", bean))
        }
        finish()
    }

    @SensorsDataInstrumented
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        PushAutoTrackHelper.onNewIntent(this, intent)
    }
}
