package com.heytap.store.base.core.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import com.garberex.appcompat.statement.COUIStatementClickableSpan

/**
 * Builds the protocol line of the store's consent dialogs: each keyword (user agreement, privacy
 * policy, ...) found in the text becomes a link that calls the listener at the same position.
 */
object OStoreStatementHelper {

    interface OnSpanClickListener {
        fun onSpanClick()
    }

    /**
     * Marks the first occurrence of each of [keywords] in [text] as a link. [listeners] pair with
     * the keywords by position; a keyword with no listener or not found in the text stays plain.
     */
    @JvmStatic
    fun createSpannableString(
        context: Context,
        text: String,
        keywords: List<String>,
        listeners: List<OnSpanClickListener>
    ): SpannableString {
        val spannable = SpannableString(text)
        keywords.forEachIndexed { index, keyword ->
            val listener = listeners.getOrNull(index) ?: return@forEachIndexed
            val start = text.indexOf(keyword)
            if (keyword.isEmpty() || start < 0) {
                return@forEachIndexed
            }
            spannable.setSpan(object : COUIStatementClickableSpan(context) {
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    listener.onSpanClick()
                }
            }, start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
