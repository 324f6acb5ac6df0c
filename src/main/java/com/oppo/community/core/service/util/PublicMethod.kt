package com.oppo.community.core.service.util

/**
 * 通用判断方法。
 */
object PublicMethod {

    /**
     * 字符是否属于 emoji 的组成部分：UTF-16 代理项（多数 emoji 由一对代理项组成）、
     * 杂项符号与装饰符号区、变体选择符与零宽连接符。
     */
    @JvmStatic
    fun isEmoji(c: Char): Boolean =
        Character.isSurrogate(c) ||
            c.code in 0x2600..0x27BF ||
            c.code in 0x2B00..0x2BFF ||
            c.code == 0xFE0F ||
            c.code == 0x200D
}
