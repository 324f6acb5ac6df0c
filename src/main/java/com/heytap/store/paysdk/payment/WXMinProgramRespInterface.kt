/*
 * Hook through which a WeChat SDK BaseResp is handed to a payment handler.
 */
package com.heytap.store.paysdk.payment

import com.tencent.mm.opensdk.modelbase.BaseResp

interface WXMinProgramRespInterface {
    fun onMiniProgramResp(baseResp: BaseResp)
}
