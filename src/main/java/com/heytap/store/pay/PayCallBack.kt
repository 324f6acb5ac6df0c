package com.heytap.store.pay

/**
 * App 支付流程 回调
 */
interface PayCallBack {
    fun onResult(status: Int, map: Map<String, String>)

    /**
     * These are plain vals, not const, so callers read them through the companion rather than
     * inlining the numbers.
     */
    companion object {
        val SUCCESS = 0
        val PENDING = 1
        val FAILED = -1
    }
}
