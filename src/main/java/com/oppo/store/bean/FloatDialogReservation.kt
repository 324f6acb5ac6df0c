/*
 * Holds reservation display data: the target goods, booking count text, button texts and colors,
 * and booked state.
 */
package com.oppo.store.bean

import androidx.annotation.Keep

/**
 * Only the reservation activity id and name are mutable and default to null, while isBooked is
 * required and non-nullable.
 */
@Keep
class FloatDialogReservation(
    val goodsInfos: List<GoodsInfo>?,
    val bookNumDesc: String?,
    val bookNumColor: String?,
    val appointButtonMakeText: String?,
    val appointButtonText: String?,
    val  appointButtonTextColor: String?,
    val appointButtonColor: String?,
    val appointButtonGradientColor: String?,
    val isBooked: Boolean,
    var reserveActivityId: String? = null,
    var reserveActivityName: String? = null
)
