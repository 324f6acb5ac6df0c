/*
 * Callback contract that delivers an integer code and an untyped, nullable payload.
 */
package com.heytap.store.business.reserve.callback

interface IReserveActionResultCallBack {
    fun onActionResult(code: Int, data: Any?)
}
