/*
 * Holds one shipment's tracking summary, with identifiers, status and arrival texts, an address
 * and a list of LogisticsNode steps; every field is nullable.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class LogisticsInfo(
        val orderNo: String?,
        val logisticsNo: String?,
        val cpCode: String?,
        val traceMapUrl: String?,
        val predictTime: String?,
        val predictTimeInfo: String?,
        val logisticsWords: String?,
        val statusDesc: String?,
        val deliveryAddress: String?,
        val detailList: List<LogisticsNode>?,
        val notifyText: String?,
        val displayInfo: DisplayInfo?

)
