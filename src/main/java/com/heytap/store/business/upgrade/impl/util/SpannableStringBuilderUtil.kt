/*
 * Replaces each URL link in a SpannableStringBuilder with a clickable span that has a given colour
 * and no underline, and hands the URL to an IOnclick.
 */
package com.heytap.store.business.upgrade.impl.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 将文本中的URLSpan替换为可点击、无下划线的自定义span
 */
fun setUrlSpansClickable(htmlString: Spanned?, onClick: IOnclick,color:Int) {
    // Any other Spanned, even another mutable type, is left untouched.
    if (htmlString is SpannableStringBuilder) {
        val spannableStringBuilder = htmlString
        val spans = spannableStringBuilder.getSpans(
            0,
            htmlString.length, URLSpan::class.java
        )
        // getSpans returns an array copy, so removing spans inside the loop does not disturb the
        // iteration.
        for (span in spans) {
            val start = spannableStringBuilder.getSpanStart(span)
            val end = spannableStringBuilder.getSpanEnd(span)
            // url的链接地址
            val url = span.url
            // 这里将原本的url的样式给移除了,然后下面的步骤加上我们自定义的ClickableSpan
            spannableStringBuilder.removeSpan(span)
            // The new span covers the same range. INCLUSIVE_EXCLUSIVE extends it over text
            // inserted at its start but not at its end.
            spannableStringBuilder.setSpan(object : ClickableSpan() {
                @SensorsDataInstrumented
                override fun onClick(view: View) {
                    onClick?.onClick(view, url)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = color // 文字颜色
                    ds.isUnderlineText = false // 取消下划线
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
}
