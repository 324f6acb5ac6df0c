/*
 * Enumerates the three coupon card kinds, FULL, HALF and MULTI.
 */
package com.oppo.store.home.adapter.viewholder

internal enum class CouponCardType {
    FULL,
    HALF,
    MULTI,
}
