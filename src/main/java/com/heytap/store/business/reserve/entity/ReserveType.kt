/*
 * Maps each reservation request kind to the integer sent as reserveType.
 */
package com.heytap.store.business.reserve.entity

enum class ReserveType(val value: Int) {
    TYPE_RESERVE_STATUS(1),
    TYPE_RESERVE_ACTION(2),
}
