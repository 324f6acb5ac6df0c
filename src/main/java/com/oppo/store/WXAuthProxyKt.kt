/*
 * Starts a WeChat login: it creates an API client from the app context and sends an auth request
 * for user info with a fixed state.
 */
@file:JvmName("WXAuthProxyKt")
package com.oppo.store

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

fun requestWeChatLogin() {
    val wxApi: IWXAPI = WXAPIFactory.createWXAPI(ContextGetter.getContext(),"YOUR_WECHAT_APP_ID",false)
    val req = SendAuth.Req();
    req.scope = "snsapi_userinfo"
    req.state = "com_oppo_store"
    wxApi.sendReq(req)
}
