package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

/**
 * Pairs a product id with a time value, both stored as Long.
 */
@Keep
data class ProductClickEntity(
        val id: Long,
        val time: Long
)
