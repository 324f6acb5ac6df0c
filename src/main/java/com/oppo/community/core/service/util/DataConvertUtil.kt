package com.oppo.community.core.service.util

import com.oppo.community.core.service.formatCount as formatCountText

/**
 * 数量的展示格式：不足一万原样显示，一万以上显示为 “1.2万”，一亿以上显示为 “1.2亿”，负数显示为 0。
 */
object DataConvertUtil {

    /** The object itself, for callers that reach it as DataConvertUtil.instance. */
    val instance: DataConvertUtil
        get() = this

    @JvmStatic
    fun formatCount(count: Long): String = formatCountText(count)

    @JvmStatic
    fun formatCount(count: Int): String = formatCountText(count.toLong())

    /** 同 [formatCount] */
    @JvmStatic
    fun formatNumber(count: Long): String = formatCountText(count)

    @JvmStatic
    fun formatNumber(count: Int): String = formatCountText(count.toLong())
}
