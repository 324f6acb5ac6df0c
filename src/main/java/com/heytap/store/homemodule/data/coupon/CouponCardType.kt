package com.heytap.store.homemodule.data.coupon

/**
 * For codes 1–33, tens give style and expiry (0 red, 1 expired red, 2 golden, 3 expired golden)
 * and units give kind, e.g. 22 is HALF_GOLDEN.
 */
enum class CouponCardType(val value: Int) {

    FULL_RED(1),            //满减券
    HALF_RED(2),            //立减券
    MULTI_RED(3),           //倍数红包

    FULL_RED_OUT_OF_DATE(11),       //满减券
    HALF_RED_OUT_OF_DATE(12),       //立减券
    MULTI_RED_OUT_OF_DATE(13),      //倍数红包

    FULL_GOLDEN(21),            //满减券
    HALF_GOLDEN(22),            //立减券
    MULTI_GOLDEN(23),           //倍数红包

    FULL_GOLDEN_OUT_OF_DATE(31),            //满减券
    HALF_GOLDEN_OUT_OF_DATE(32),            //立减券
    MULTI_GOLDEN_OUT_OF_DATE(33),           //倍数红包

    FULL_COUPON_ONE_DATA(41),
    HALF_COUPON_OUT_OF_DATE(42),
}
