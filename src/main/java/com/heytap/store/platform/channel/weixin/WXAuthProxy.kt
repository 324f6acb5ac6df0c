/*
 * Builds a WeChat OpenSDK login request asking for user-info scope and sends it through an API
 * object created for the given app ID.
 */
package com.heytap.store.platform.channel.weixin

import android.content.Context
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

fun sendAuthRequest(context: Context, wxAppId: String) {
    WXAPIFactory.createWXAPI(context, wxAppId, false).run {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // The state value goes out with the request and comes back in the SDK's response.
        req.state = "com_example_store"
        sendReq(req)
    }
}
