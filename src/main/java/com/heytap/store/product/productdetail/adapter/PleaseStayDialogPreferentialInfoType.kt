package com.heytap.store.product.productdetail.adapter

/**
 * Types of an ActivityInfo entry in the retention dialog's offers list. [value] is ActivityInfo.type;
 * a complimentary (gift) entry shows its picture, every other type its description text.
 */
enum class PleaseStayDialogPreferentialInfoType(val value: Int) {
    COUPON(1),
    DISCOUNT(2),
    COMPLIMENTARY(3)
}
