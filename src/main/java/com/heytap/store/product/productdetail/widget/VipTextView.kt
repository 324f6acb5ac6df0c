/*
 * Renders a member's name followed by as many promotion tags as fit on one line, as a styled
 * spannable text. Both setData and attaching to a window post buildText, so it runs after the view
 * has been measured and can read measuredWidth. buildText keeps a running width: the bold colored
 * name, then a 12dp gap, then each tag in order, counting an extra 10dp for the separator before
 * every tag after the first. If the first tag overflows, it is ellipsized into the remaining room.
 * If a later tag overflows, it and every tag after it are left out.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.productdetail.data.newdata.MemberPromotion
import com.heytap.store.base.core.view.span.SpaceSpan
import com.heytap.store.product.productdetail.utils.VipTextLineSpan
import com.heytap.store.product.productdetail.utils.withAlpha

class VipTextView : AppCompatTextView {

    var name = ""
    var list: List<String> = emptyList()
    var color = Color.WHITE

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    private fun updateText() {
        val view = this
        // Posting defers the build to a later main-thread message, by which time the pending
        // layout pass normally has set measuredWidth.
        view.post {
            buildText(view)
        }
    }

    private fun buildText(view: VipTextView) {
        //测量
        var width = 0f
        //最大宽度
        val maxWidth = view.measuredWidth

        // This flag is set once the line is full; after that, every remaining tag is skipped, even
        // one short enough to fit.
        var isEnough = false
        val builder = SpannableStringBuilder()
        //名字
        val nameWidth = view.paint.measureText(view.name)
        width += nameWidth
        builder.apply {
            val spans = listOf(
                StyleSpan(Typeface.BOLD)
                , ForegroundColorSpan(view.color)
            )
            val start = builder.length
            append(view.name)
            spans.forEach {
                setSpan(it, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        //间距
        val space1 = SizeUtils.dp2px(12f)
        width += space1
        val spaceSpan1 = SpaceSpan(space1)
        val start1 = builder.length
        // These characters only carry spaceSpan1; width has already counted space1 rather than the
        // measured text width.
        builder.append("间距")
        builder.setSpan(spaceSpan1, start1, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        //其余权益和一条线
        view.list.forEachIndexed { index, s ->
            var temp = view.paint.measureText(s).let {
                if (index != 0) {
                    //间距
                    val space2 = SizeUtils.dp2px(10)
                    it + space2
                } else {
                    it
                }
            }
            temp += width //叠加总和
            // For example, with maxWidth 300, a name of 60 and a 36px gap, width is 96; a first
            // tag of 250 gives temp 346, so the tag is ellipsized into the remaining 204px.
            if (temp > maxWidth && index == 0) {//超了一行还有一条权益 剩余的部分绘制 ...
                //built => 已经构建的长度
                val dotsText = TextUtils.ellipsize(
                    s, view.paint,
                    (maxWidth - width),
                    TextUtils.TruncateAt.END
                )
                val colorSpan = ForegroundColorSpan(view.color.withAlpha(0.8f))
                val startDot = builder.length // 动态获取当前位置
                builder.append(dotsText)
                builder.setSpan(
                    colorSpan,
                    startDot,
                    builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                isEnough = true
            } else if (temp > maxWidth || isEnough) {//超过一行就不再渲染
                isEnough = true
            } else {
                if (index != 0) {
                    val spaceSpan = VipTextLineSpan(view.color)
                    val startLine = builder.length // 动态获取当前位置
                    builder.append("间距") //占位，起到样式作用
                    builder.setSpan(
                        spaceSpan,
                        startLine,
                        builder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                val colorSpan = ForegroundColorSpan(view.color.withAlpha(0.8f))
                val startLeft = builder.length // 动态获取当前位置
                builder.append(s)
                builder.setSpan(
                    colorSpan,
                    startLeft,
                    builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // width only advances for tags that are actually appended, so it stays the sum of
                // the drawn content.
                width = temp
            }
        }
        view.text = SpannedString(builder)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateText()
    }

    /**
     * A null promotion or missing fields fall back to an empty name and no tags, and the text is
     * rebuilt right away.
     */
    fun setData(oppoMemberPromotion: MemberPromotion?=null) {
        name = oppoMemberPromotion?.curMemberDesc?:""
        list = oppoMemberPromotion?.promotionTags ?: emptyList()
        updateText()
    }
}
