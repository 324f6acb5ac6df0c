/*
 * Defines the callback that receives an app payment result, plus status codes: 0 success, 1
 * pending, -1 failed, -2 cancelled. Every alias and static getter below returns one of these four
 * values.
 */
package com.heytap.store.pay

/**
 * App 支付流程 回调
 */
interface PayCallBack {
    fun onResult(status: Int, map: Map<String, String>)

    companion object {
        val SUCCESS = 0
        val PENDING = 1
        val FAILED = -1
        val CANCEL = -2

        /** 支付结果码：成功 / 失败 / 取消 / 处理中 */
        val PAY_SUCCESS = SUCCESS
        val PAY_FAIL = FAILED
        val stateSuccess = SUCCESS
        val stateFail = FAILED
        val stateCancel = CANCEL

        // @JvmStatic lets Java callers write PayCallBack.successCode() without going through
        // Companion.
        @JvmStatic
        fun successCode() = SUCCESS

        @JvmStatic
        fun failCode() = FAILED

        @JvmStatic
        fun cancelCode() = CANCEL

        @JvmStatic
        fun successStatus() = SUCCESS

        @JvmStatic
        fun processingStatus() = PENDING
    }
}
