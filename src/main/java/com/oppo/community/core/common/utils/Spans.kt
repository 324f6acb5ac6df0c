/*
 * Builds ClickableSpans whose colour and underline are set in updateDrawState and whose click is
 * forwarded to a lambda. appendClickableSpan attaches one such span to the text it appends, and
 * appendLink and buildSpannable only forward to it.
 */
package com.oppo.community.core.common.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

/**
 * 可点击文字的 Span 工具。
 */

/** 以 [color] 着色、[underline] 决定是否带下划线、点击时执行 [onClick] 的 Span */
fun createClickableSpan(@ColorInt color: Int, underline: Boolean, onClick: (View) -> Unit): ClickableSpan =
    object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick(widget)
        }

        // Replaces the default link styling entirely, so the span shows the given color and
        // underline instead of the theme's link colour.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = underline
        }
    }

/** 追加一段可点击文字，返回 builder 本身 */
fun SpannableStringBuilder.appendClickableSpan(
    text: CharSequence,
    @ColorInt color: Int,
    underline: Boolean,
    onClick: (View) -> Unit,
): SpannableStringBuilder {
    // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from growing over text appended later, so only this
    // piece is clickable.
    append(text, createClickableSpan(color, underline, onClick), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

/** 同 [appendClickableSpan] */
fun SpannableStringBuilder.appendLink(
    text: CharSequence,
    @ColorInt color: Int,
    underline: Boolean,
    onClick: (View) -> Unit,
): SpannableStringBuilder = appendClickableSpan(text, color, underline, onClick)

/** 同 [appendClickableSpan]，builder 作为参数 */
fun buildSpannable(
    builder: SpannableStringBuilder,
    text: CharSequence,
    @ColorInt color: Int,
    underline: Boolean,
    onClick: (View) -> Unit,
): SpannableStringBuilder = builder.appendClickableSpan(text, color, underline, onClick)
