/*
 * Declares the reservation contract: submit a reservation from an Activity, and query reservation
 * info, each reporting results through an optional callback.
 */
package com.heytap.store.business.reserve.service

import android.app.Activity
import com.heytap.store.business.reserve.callback.IReserveActionResultCallBack
import com.heytap.store.business.reserve.callback.IReserveInfoCallBack
import com.heytap.store.business.reserve.entity.ReserveRequestData
import com.heytap.store.business.reserve.entity.ReserveStatusRequestData

interface IOStoreReserveService {

    /**
     * Request data and callback are both nullable, so an implementation has to handle either being
     * absent.
     */
    fun reserve(
        context: Activity, reserveRequestData: ReserveRequestData?, callback: IReserveActionResultCallBack?
    )

    fun queryReserveInfo(reserveStatusRequestData: ReserveStatusRequestData, callback: IReserveInfoCallBack?)
}
