package com.heytap.store.product_support.widget.refresh

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Appends placeholder text covered by a CouponSpaceSpan of the given width; the text exists only
 * to carry the span. Returns the builder so calls can be chained.
 */
fun SpannableStringBuilder.appendSpace(space: Int) = apply {
    val spaceSpan = CouponSpaceSpan(space)
    val start = length
    append("间距")
    setSpan(spaceSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
}
