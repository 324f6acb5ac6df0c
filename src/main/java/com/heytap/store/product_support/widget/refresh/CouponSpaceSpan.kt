package com.heytap.store.product_support.widget.refresh

import android.graphics.Canvas
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ReplacementSpan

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

/**
 * A blank gap of a fixed width in pixels inside a text: the covered characters are not drawn and
 * take exactly this width, so labels and coupon texts can be spaced without space characters.
 */
class CouponSpaceSpan(private val space: Int) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return space
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
    }
}
