package com.oppo.community.core.common.utils

/** 超过 [maxLength] 个字符时截掉多余部分 */
fun String.truncate(maxLength: Int): String = if (length > maxLength) substring(0, maxLength) else this
