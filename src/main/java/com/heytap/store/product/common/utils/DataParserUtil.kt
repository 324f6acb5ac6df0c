/*
 * Converts strings to numbers without throwing. Each OrDefault method catches the parse failure,
 * reports it through reportException and returns the caller's default, and the short forms pass a
 * zero default.
 */
package com.heytap.store.product.common.utils

import com.heytap.store.apm.util.reportException
import java.util.regex.Pattern

object DataParserUtil {
    private val TAG = DataParserUtil::class.java.simpleName

    fun parseLong(value: String): Long {
        return parseLongOrDefault(value, 0L)
    }

    /**
     * 将字符串类型的值转换为Long型，若转换失败则指定默认值
     */
    fun parseLongOrDefault(value: String, defaultValue: Long = 0L): Long {
        return try {
            // Throws for empty text, decimals such as "12.5" or values past the Long range, so
            // parseLong("abc") reports the failure and returns 0.
            value.toLong()
        } catch (e: Exception) {
            reportException(e)
            defaultValue
        }
    }

    fun parseInt(value: String): Int {
        return parseIntOrDefault(value, 0)
    }

    /**
     * 将字符串类型的值转换为Int型，若转换失败则指定默认值
     */
    fun parseIntOrDefault(value: String, defaultValue: Int = 0): Int {
        return try {
            value.toInt()
        } catch (e: Exception) {
            reportException(e)
            defaultValue
        }
    }

    fun isDecimalString(value: String?): Boolean {
        // Accepts digits with an optional dot and fraction: "12" and "12.50" match, while "-1",
        // ".5" and "12." do not, and null returns false.
        val pattern = "^[0-9]+(\\.[0-9]+)?$"
        val pt = Pattern.compile(pattern)
        val matcher = pt.matcher(value ?: return false)
        return matcher.matches()
    }

    fun parseFloat(value: String?): Float {
        return parseFloatOrDefault(value, 0f)
    }

    /**
     * 将字符串类型的值转换为Float型，若转换失败则指定默认值
     */
    fun parseFloatOrDefault(value: String?, defaultValue: Float = 0f): Float {
        return try {
            // A null value returns the default without reporting; only text that fails to parse is
            // reported and printed.
            value?.toFloat() ?: defaultValue
        } catch (e: Exception) {
            reportException(e)
            e.printStackTrace()
            defaultValue
        }
    }

    fun parseDouble(value: String): Double {
        return parseDoubleOrDefault(value, 0)
    }

    /**
     * 将字符串类型的值转换为Double型，若转换失败则指定默认值
     */
    fun parseDoubleOrDefault(value: String, defaultValue: Int = 0): Double {
        // The default arrives as an Int and is widened, so a failure with the zero default returns
        // 0.0.
        return try {
            value.toDouble()
        } catch (e: Exception) {
            reportException(e)
            e.printStackTrace()
            defaultValue.toDouble()
        }
    }
}
