package com.heytap.store.product.category.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import androidx.core.content.ContextCompat
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.category.widget.CenterSpaceImageSpan
import com.heytap.store.product.common.const_.Bubble
import com.heytap.store.product.common.data.ProductInfoBean

/**
 * 拼接商品标题，命中 NEW 活动时在标题前加入角标图片
 */
fun buildTitleWithBadge(context: Context, bean: ProductInfoBean): CharSequence {
    var bubbleText: String? = null
    var bubbleBg: Int? = null

    // Only the NEW bubble type is matched; several NEW entries give the same text and background.
    bean.activityList?.forEach {
        if (it.type == Bubble.NEW.num.type) {
            bubbleText = Bubble.NEW.num.text
            bubbleBg = Bubble.NEW.num.background
        }
    }

    val icon = bubbleBg?.let {
        ContextCompat.getDrawable(
            context,
            it
        )
    }
    // The badge text is only prepended when its drawable resolved, otherwise the title is shown
    // plain.
    val start = if (bubbleText.isNullOrEmpty() || icon == null) {
        ""
    } else {
        bubbleText
    }
    val span = "${start}${bean.title}"
    val builder = SpannableStringBuilder(span)
    if (!bubbleText.isNullOrEmpty() && icon != null) {
        icon!!.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
        val imageSpan = CenterSpaceImageSpan(
            icon!!,
            0,
            0,
            SizeUtils.dp2px(4)
        )
        // The span covers exactly the prepended badge text, e.g. a 3-character badge spans 0..3
        // and is drawn as the icon, with the title starting at index 3.
        builder.setSpan(
            imageSpan,
            0,
            bubbleText!!.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return builder
}
