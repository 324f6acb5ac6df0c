/*
 * Builds a single-line member benefit label: a tier name followed by as many benefit labels as fit
 * the text view's measured width, separated by fixed-width space spans. applyVipText posts the
 * build so the view has a measured width first.
 */
package com.heytap.store.product.productdetail.adapter.helper

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.widget.TextView
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.base.core.view.span.SpaceSpan

fun TextView.applyVipText() {
    val elements = listOf("加赠小欧手办", "近1.5倍积分")
    post {
        buildVipText("银卡会员", elements)
    }
}

private fun TextView.buildVipText(name: String, elements: List<String>) {
    val viewWidth = measuredWidth
    var ps = SpannableStringBuilder()
    var sp = 0f + paint.measureText(name) + SizeUtils.dp2px(12f)
    var colon = name
    val colonWidth = SizeUtils.dp2px(12f)
    ps.append(colon)
    // A 12dp SpaceSpan over the appended placeholder text separates the name from the first label.
    ps.setSpan(SpaceSpan(colonWidth), ps.length, ps.append("间距").length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

    repeat(elements.size) {
        val label = elements[it]
        var s = 0f + paint.measureText(label)
        if (it != 0) {
            s += SizeUtils.dp2px(10)
        }
        val ms = sp + s
        // A label is added only while the running width, including its 10dp gap, stays within the
        // view. For example, width 300 with 200 used and an 80 label plus a 30 gap gives 310, so
        // that label is skipped.
        if (ms <= viewWidth) {
            if (it != 0) {
                val spaceWidth = SizeUtils.dp2px(10)
                ps.setSpan(SpaceSpan(spaceWidth), ps.length, ps.append("间距").length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            sp = ms
            ps.append(label)
        } else {
            // This skips only the current label; the loop goes on, so a later, shorter label can
            // still fit.
            return@repeat
        }
    }
    val ss = SpannedString(ps)
    text = ss
}
