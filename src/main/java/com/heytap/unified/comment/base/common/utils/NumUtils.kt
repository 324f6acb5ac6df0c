/*
 * Turns an Int count into a display number and a unit text for comment counts. Counts from ten
 * thousand up are divided by ten thousand or one hundred million, and the unit comes from string
 * resources. setNumAndUnit writes the two parts into two TextViews, either of which may be null.
 */
package com.heytap.unified.comment.base.common.utils

import android.content.Context
import android.widget.TextView
import com.heytap.unified.comment.base.common.R
import java.math.BigDecimal
import java.math.RoundingMode

object NumUtils {

    /**
     * 用于封装返回(数字，单位)
     * @property num 数字
     * @property unit 单位
     */
    class NumText(val num: String, val unit: String)

    /**
     * 把数量转换为(数字，单位)，单位为万或亿，不足一万时单位为空
     */
    fun getNumAndUnit(count: Int, context: Context): NumText {
        val num: String
        val unit: String
        val x = count.toString()
        when(count) {
            in 10000 until 100000000 -> {
                num = run {
                    // Dividing by a power of ten always ends in a finite decimal, so the exact
                    // divide never throws. For example, 12345 gives 1.2345, which rounds to "1.2",
                    // and 1500000 gives 150, which prints as "150".
                    val bd0 = BigDecimal(x).divide(BigDecimal(10000))
                    // Counts below one million keep one decimal place. Larger counts in this
                    // branch round to a whole number. For example, 999999 gives 99.9999, which
                    // becomes "100.0".
                    if (count in 10000..999999) {
                        bd0.setScale(1, BigDecimal.ROUND_HALF_UP).toString()
                    } else {
                        bd0.setScale(0, BigDecimal.ROUND_HALF_UP).toString()
                    }
                }
                unit = context.getString(R.string.unified_num_unit_10000)
            }
            in 100000000..Int.MAX_VALUE -> {
                num = BigDecimal(x).divide(BigDecimal(100000000)).setScale(1, RoundingMode.HALF_UP).toString()
                unit = context.getString(R.string.unified_num_unit_100000000)
            }
            else -> {
                num = x
                unit = ""
            }
        }
        /**
         * Removing ".0" turns 10000's "1.0" into "1". Negative counts and counts below ten
         * thousand come here unchanged, with an empty unit.
         */
        return NumText(num.removeSuffix(".0"), unit)
    }

    fun setNumAndUnit(numView: TextView?, unitView: TextView?, count: Int, context: Context) {
        val numText = getNumAndUnit(count,context)
        numView?.text = numText.num
        unitView?.text = numText.unit
    }
}
