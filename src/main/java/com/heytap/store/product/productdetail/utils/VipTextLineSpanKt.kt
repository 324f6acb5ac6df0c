/*
 * Appends a fixed text run carrying a VipTextLineSpan of the given colour, returning the builder
 * for chaining.
 */
package com.heytap.store.product.productdetail.utils

import android.text.SpannableStringBuilder
import android.text.Spanned

fun SpannableStringBuilder.appendSpacing(color:Int):SpannableStringBuilder{
    val lineSpan = VipTextLineSpan(color)
    val begin = length
    this.append("间距")
    // With INCLUSIVE_EXCLUSIVE, text inserted at the run's start joins the span, but text appended
    // after it does not.
    this.setSpan(lineSpan,begin,length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}
