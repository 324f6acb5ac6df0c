package com.heytap.store.riskcontrol.service

/**
 * Answer of a risk control token request.
 */
interface StoreRiskTokenCallBack {

    /**
     * @param code 200 for a fresh token, 201 for offline data
     * @param isOnline the token came from the server
     */
    fun onResultSuccess(code: Int, isOnline: Boolean, token: String?)

    /** code: the SDK's error code (1002 no result, 1003 not initialised). */
    fun onResultFail(code: Int)
}
