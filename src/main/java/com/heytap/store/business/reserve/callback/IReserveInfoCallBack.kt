/*
 * Callback contract for info results: an integer code plus an untyped, nullable payload.
 */
package com.heytap.store.business.reserve.callback

interface IReserveInfoCallBack {
    fun onInfoResult(code: Int, data: Any?)
}
