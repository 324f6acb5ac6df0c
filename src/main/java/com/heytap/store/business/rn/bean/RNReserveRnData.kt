package com.heytap.store.business.rn.bean

import androidx.annotation.Keep

/**
 * @description rn直接调预约的参数
 **/
@Keep
data class RNReserveRnData(
        val actionType: String,
        val parameters : ReserveParamEntity? = null,
        val reportData: RNReserveReportData? = null
)
