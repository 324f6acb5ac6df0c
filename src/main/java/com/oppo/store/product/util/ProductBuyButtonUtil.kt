/*
 * Turns button text and status codes into display decisions for the product buy buttons.
 * buildBtnText and setBtnTexts both split text on newlines, with the first part as the upper line
 * and the second as the lower. resolveBtnVisibility maps a main status, and for status 19 a sub
 * status, plus whether text is present, to a BTN_VISIBLE_ code. classifyBtnStatus sorts a status
 * into BTN_CODE_SPECIAL or BTN_CODE_UNKNOWN. The methods share no state and can be called in any
 * order.
 */
package com.oppo.store.product.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import com.oppo.store.util.LogUtil

object ProductBuyButtonUtil {

    private const val TAG = "ProductBuyButtonUtil"

    /**
     * 构建按钮文字
     */
    fun buildBtnText(text: String?): SpannableStringBuilder {
        LogUtil.logDebugTagged(TAG, "getBtnText: $text")
        if (text?.contains("\n") == true) {
            val texts = text.split("\n")
            val spannableStringBuilder = SpannableStringBuilder("")
            if (texts.isNotEmpty()) {
                // The first line is drawn at 80% size, so "A\nB" becomes a smaller "A" on top of a
                // normal-size "B".
                val preambleSpan = RelativeSizeSpan(0.8f)
                spannableStringBuilder.append(
                    "${texts[0]}\n",
                    preambleSpan,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Splitting text that contains a newline gives at least two parts, so texts[1]
                // exists. Any parts after the second are dropped.
                spannableStringBuilder.append(texts[1])
            }
            return spannableStringBuilder
        }
        // Text without a newline is returned unstyled. Null text gives an empty builder.
        return SpannableStringBuilder(text ?: "")
    }

    /**
     * 设置可见性
     */
    fun resolveBtnVisibility(
        mainText: String?, subText: String?,
        mainStatus: Int?, subStatus: Int?
    ): Int {
        LogUtil.logDebugTagged(
            TAG, "handlerBtnVisibility: mainText $mainText " +
                    "subText $subText mainStatus $mainStatus subStatus $subStatus"
        )
        // The first matching branch wins, so the order of status checks decides the result.
        return when {
            mainStatus != null && mainStatus == 3 -> BTN_VISIBLE_NONE
            mainStatus != null && mainStatus == 5 -> BTN_VISIBLE_DOUBLE
            mainStatus != null && mainStatus == 12 -> BTN_VISIBLE_HIDDEN_SUB     //不显示按钮仅显示限购文案
            (mainStatus != null && mainStatus == 4
                    || mainStatus == 8
                    || mainStatus == 10
                    || mainStatus == 11
                    || mainStatus == 17
                    || mainStatus == 18) -> {
                // For example, status 4 with mainText "Buy" and no subText gives BTN_VISIBLE_NONE
                // (1). Any non-empty subText gives BTN_VISIBLE_HIDDEN_SUB (5).
                if (!TextUtils.isEmpty(mainText) && subText.isNullOrEmpty()) {
                    BTN_VISIBLE_NONE
                } else {
                    BTN_VISIBLE_HIDDEN_SUB
                }
            }
            mainStatus != null && mainStatus == 15 -> BTN_VISIBLE_DOUBLE
            mainStatus != null && mainStatus == 16 -> BTN_VISIBLE_DOUBLE
            (mainStatus != null && mainStatus == 19) -> {
                when {
                    // Status 19 with subStatus 2 needs non-empty subText to return
                    // BTN_VISIBLE_PRICE (7).
                    subStatus != null && subStatus == 2 && !TextUtils.isEmpty(subText) -> BTN_VISIBLE_PRICE
                    subStatus != null && subStatus == 15 -> BTN_VISIBLE_HIDDEN_SUB  //仅仅展示限购
                    else -> BTN_VISIBLE_NONE  //其他情况不展示按钮
                }
            }
            else -> when {
                // Unlisted statuses, including null, give BTN_VISIBLE_DOUBLE (3) when only
                // mainText is set, and BTN_VISIBLE_DEFAULT (15) otherwise.
                !TextUtils.isEmpty(mainText) && subText.isNullOrEmpty() -> BTN_VISIBLE_DOUBLE   //双按钮
                else -> BTN_VISIBLE_DEFAULT
            }
        }
    }

    /**
     * Null or empty text leaves both views untouched. Either TextView may be null and is then
     * skipped.
     */
    fun setBtnTexts(text: String?, textViewUp: TextView?, textViewDown: TextView?) {
        if (!TextUtils.isEmpty(text)) {
            if (text!!.contains("\n")) {
                val texts = text.split("\n")
                textViewUp?.visibility = View.VISIBLE //显示上面一行和下面一行
                if (texts.isNotEmpty()) {
                    textViewUp?.text = texts[0] //上面一行
                }
                if (texts.size > 1) {
                    textViewDown?.text = texts[1]  //下面一行
                }
            } else {
                // Single-line text hides the upper view and puts the whole text in the lower one.
                textViewUp?.visibility = View.GONE
                textViewDown?.text = text
            }
        }
    }

    /**
     * 筛选按钮文案状态
     * */
    fun classifyBtnStatus(status: Int): Int {
        // For example, status 4 gives BTN_CODE_SPECIAL (1002), while 5 or 12 gives
        // BTN_CODE_UNKNOWN (1001).
        return when (status) {
            3, 4, 8, 10, 11, 17, 18, 19 -> BTN_CODE_SPECIAL  //特殊按钮
            else -> BTN_CODE_UNKNOWN
        }
    }

}
