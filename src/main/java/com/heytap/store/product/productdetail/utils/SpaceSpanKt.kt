/*
 * Appends two placeholder characters covered by a SpaceSpan built from the given space, and
 * returns the same builder so calls can chain.
 */
package com.heytap.store.product.productdetail.utils

import android.text.SpannableStringBuilder
import com.heytap.store.base.core.view.span.SpaceSpan
import android.text.Spanned

/**
 * 往SpannableStringBuilder添加空格
 */
fun SpannableStringBuilder.appendSpace(space: Int) = apply{
    val spaceSpan = SpaceSpan(space)
    val start = this.length
    this.append("间距")
    val end = this.length
    // Text typed at the start of the span joins it, but text at its end does not.
    this.setSpan(spaceSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
}
