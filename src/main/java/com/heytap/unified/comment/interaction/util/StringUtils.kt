/*
 * Text helpers for the comment UI: truncation by display width, locale-aware shortening of like
 * counts using a one-decimal rounding helper, a null-safe emptiness check, and setting a TextView
 * from a spannable copy of a string.
 */
package com.heytap.unified.comment.interaction.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView
import com.heytap.unified.comment.interaction.R
import java.math.BigDecimal
import java.util.Locale

object StringUtils {
    /**
     * Divides with BigDecimal at scale 1, rounding half up: 12345 / 1000 gives 12.3 and 999999 /
     * 1000 gives 1000.0. A zero divisor would throw, but only nonzero constants are passed here.
     */
    private fun divideToDouble(x: Long, y: Long): Double {
        return BigDecimal(x.toString()).divide(
            BigDecimal(y.toString()), 1, BigDecimal.ROUND_HALF_UP
        ).toDouble()
    }

    fun setSpannableText(tv: TextView, text: String?) {
        // A null text becomes an empty string before it is wrapped.
        val spannableString = SpannableString(text ?: "")
        spannableString.setSpan(
            null,
            0,
            spannableString.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tv.text = spannableString
    }

    /**
     * 以中文文字宽度为基准,截取字符串并添加“...”
     * @param length 允许的最大宽度，0~255 的字符计 1，其他字符计 2
     * @param hint 要截取的文字字符串
     * @return 截取后的字符串
     */
    fun truncateWithEllipsis(length: Int, hint: String): String {
        // 保存长度
        var truncateLength = 0
        // Characters with codes 0 to 255 count 1 and all others count 2. Once the running total
        // exceeds length, the string is cut before the current character. Example: length 5 with
        // "ab中文c" reaches 1, 2, 4, 6, so the result is "ab中...". If the total never exceeds
        // length, the input is returned unchanged.
        for (j in hint.indices) {
            if (hint[j].code >= 0 && hint[j].code <= 255) {
                truncateLength += 1
            } else {
                truncateLength += 2
            }
            if (truncateLength > length) {
                return hint.substring(0, j) + "..."
            }
        }
        return hint
    }


    fun isNotEmpty(text: String?): Boolean {
        return null != text && text.isNotEmpty()
    }

    /**
     * 点赞数量处理
     */
    fun formatCount(context: Context, lickCount: Long): String {
        var formatLickCount = lickCount.toString()
        val locale = Locale.getDefault()
        val language = locale.language
        // Counts up to 9999, including negatives, are returned as plain digits.
        if (lickCount > 9999) {
            // Non-Chinese locales use thousand and million units. 12345 gives 12.3 thousand;
            // 999999 rounds to 1000.0 and is shown as 1.0 million; 1234567 gives 1.2 million.
            // Anything over 9999999999 is capped at 9999.9 million plus.
            if ("zh" != language) {
                //不是中文的情况
                if (lickCount > 9999999999L) {
                    formatLickCount =
                        "9999.9" + context.getString(R.string.unified_comment_million) + "+"
                } else {
                    if (lickCount >= 1000000) {
                        val value = divideToDouble(lickCount, 1000000)
                        // Near the cap, 9999999999 / 1000000 rounds to 10000.0, which exceeds
                        // 9999.9 and takes the capped form.
                        formatLickCount = if (value > 9999.9) {
                            "9999.9" + context.getString(R.string.unified_comment_million) + "+"
                        } else {
                            value.toString() + context.getString(R.string.unified_comment_million)
                        }
                    } else {
                        val value = divideToDouble(lickCount, 1000)
                        formatLickCount = if (value >= 1000) {
                            "1.0" + context.getString(R.string.unified_comment_million)
                        } else {
                            value.toString() + context.getString(R.string.unified_comment_thousand)
                        }
                    }
                }
            } else {
                //中文的情况
                if (lickCount >= 100000000) {
                    val value = divideToDouble(lickCount, 100000000)
                    formatLickCount = if (value > 9999.9) {
                        "9999.9+" + context.getString(R.string.unified_comment_hundred_million)
                    } else {
                        value.toString() + context.getString(R.string.unified_comment_hundred_million)
                    }
                } else {
                    val value = divideToDouble(lickCount, 10000)
                    formatLickCount = if (value >= 10000) {
                        "1.0" + context.getString(R.string.unified_comment_hundred_million)
                    } else {
                        value.toString() + context.getString(R.string.unified_comment_ten_thousand)
                    }
                }
            }
        } else {
            // <= 9999
            formatLickCount = lickCount.toString()
        }
        return formatLickCount
    }
}
