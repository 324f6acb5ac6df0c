/*
 * Builds a full-page statement screen whose title, exit and continue texts come from string
 * resources, and whose body carries two tappable, recoloured phrases. Taps on those phrases go to
 * whatever callbacks the host puts in the two public listener fields. Each span reads its field
 * when tapped, so the fields can be set after construction. ellipsizeTitle can be called
 * afterwards to keep the title on one ellipsized line.
 */
package com.oppo.store.util.permissions

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.garberex.appcompat.statement.COUIFullPageStatement
import com.oppo.store.util.R

class HeyTapStoreFullPageStatement(context: Context, style: Int) :
        COUIFullPageStatement(context, style) {

    var mAskingProtocolClick: AskingProtocolClick? = null
    var mAskingPliceClick: AskingPliceClick? = null


    init {
        setTitleText(context.getText(R.string.welcome_to_heytap_store))
        setExitButtonText(context.getString(R.string.privacy_policy_exit))
        setButtonText(context.getString(R.string.privacy_policy_continue))
        val text = context.getString(R.string.privacy_policy_Content_new)
        // The content string must contain both phrases; otherwise indexOf returns -1 and the span
        // offsets below come out negative.
        val start = text.indexOf("用户协议")
        val end = text.indexOf("个人信息保护政策")
        val spanText = SpannableString(text)

        val badClickSpanListener: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                mAskingProtocolClick?.click(widget)
            }

            // Both spans draw in colour C22 with no underline, so the phrases show as plain
            // coloured text.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.resources.getColor(com.oppo.store.base.R.color.C22)
                ds.isUnderlineText = false
            }
        }

        val deleteRedundantClickSpanListener: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                mAskingPliceClick?.click(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.resources.getColor(com.oppo.store.base.R.color.C22)
                ds.isUnderlineText = false
            }
        }

        // Span lengths 4 and 8 are the character counts of the two searched phrases, so a phrase
        // found at index 10 gets the range 10 until 14.
        spanText.setSpan(badClickSpanListener, start, 4 + start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spanText.setSpan(deleteRedundantClickSpanListener, end, 8 + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        setAppStatement(spanText)
    }

    fun ellipsizeTitle() {
        // A missing field or a wrong type is caught and printed, and the title is left as it was.
        try {
            // The title view is a private field of the parent class
            val end = COUIFullPageStatement::class.java.getDeclaredField("g")
            end.isAccessible = true
            val title = end.get(this@HeyTapStoreFullPageStatement) as TextView
            title.setSingleLine()
            title.ellipsize = TextUtils.TruncateAt.END
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    interface AskingProtocolClick {
        fun click(widget: View)
    }

    interface AskingPliceClick {
        fun click(widget: View)
    }


}
