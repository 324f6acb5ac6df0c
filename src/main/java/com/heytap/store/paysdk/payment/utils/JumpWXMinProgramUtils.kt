/*
 * Opens a WeChat mini program for the given sourceId and path, with its version type chosen from
 * OStorePaySdk.miniProgramEnv.
 */
package com.heytap.store.paysdk.payment.utils

import android.content.Context
import com.heytap.store.paysdk.payment.data.MiniProgramEnv
import com.heytap.store.paysdk.sdk.OStorePaySdk
import com.heytap.store.paysdk.utils.Utils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

fun launchMiniProgram(context: Context, sourceId: String, path: String) {
    val iwxapi: IWXAPI =
        WXAPIFactory.createWXAPI(context, Utils.getWeChatAppId(context))

    // 创建请求对象
    val req = WXLaunchMiniProgram.Req()
    req.userName = sourceId
    req.path = path
    val env = OStorePaySdk.miniProgramEnv
    // Only TEST and PREVIEW map to their named types; RELEASE and any other value send 0.
    req.miniprogramType = when (env) {
        MiniProgramEnv.TEST -> WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST
        MiniProgramEnv.PREVIEW -> WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
        // 正式版
        else -> 0
    }
    // 发送请求
    iwxapi.sendReq(req)
}
