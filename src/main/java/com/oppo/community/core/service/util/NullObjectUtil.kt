package com.oppo.community.core.service.util

/**
 * 空对象判断。
 */
object NullObjectUtil {

    /** 集合为 null 或没有元素 */
    @JvmStatic
    fun isNullOrEmptyList(list: Collection<*>?): Boolean = list == null || list.isEmpty()

    /** 字符串为 null 或空串、集合或 Map 为 null 或为空、数组为 null 或长度为 0；其他对象只判断是否为 null */
    @JvmStatic
    fun isNullOrEmpty(value: Any?): Boolean = when (value) {
        null -> true
        is CharSequence -> value.isEmpty()
        is Collection<*> -> value.isEmpty()
        is Map<*, *> -> value.isEmpty()
        is Array<*> -> value.isEmpty()
        else -> false
    }
}
