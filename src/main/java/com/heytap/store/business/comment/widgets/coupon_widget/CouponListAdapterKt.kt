/*
 * Sets the minimum gap, in milliseconds, between accepted coupon item clicks.
 */
@file:JvmName("CouponListAdapterKt")

package com.heytap.store.business.comment.widgets.coupon_widget

internal const val clickIntervalMillis: Long = 1000
