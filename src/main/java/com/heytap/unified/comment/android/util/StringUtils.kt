/*
 * Scans a string one UTF-16 char at a time and returns true as soon as any char, surrogate pair,
 * or char followed by U+20E3 hits one of the hard-coded ranges or values. It keeps no state.
 */
package com.heytap.unified.comment.android.util

object StringUtils {
    fun containsEmoji(source: String): Boolean {
        for (i in 0 until source.length) {
            // A high surrogate that is not the last char is joined with the next char into a code
            // point. For example, D83D then DE00 gives 0x10000 + 0x3D*0x400 + 0x200 = 0x1F600,
            // which lies inside 0x1D000..0x1F77F and returns true. A high surrogate at the end is
            // skipped.
            if (source[i] in '\uD800'..'\uDBFF') {
                // 高代理字符，与下一个字符组合成码点再检测
                if (source.length > 1 && i < source.length - 1) {
                    // 需要两个java字符表达Unicode中的emoji字符
                    val codePoint = 0x10000 +
                            (source[i].code - 0xD800) * 0x400 +
                            (source[i + 1].code - 0xDC00)

                    if (codePoint in 0x1d000..0x1f77f) {
                        // emoji范围
                        return true
                    }
                }
            } else {
                // Single chars from U+2100 to U+27FF count, except U+263B. The checks below add
                // further ranges and single values.
                if (source[i] in '\u2100'.. '\u27ff' && source[i] != '\u263b') {
                    return true
                }
                if (source[i] in '\u2b05'..'\u2b07') {
                    // 箭头
                    return true
                }
                if (source[i] in '\u2934'..'\u2935') {
                    // 上下
                    return true
                }
                if (source[i] in '\u3297'..'\u3299') {
                    // ㊗㊙
                    return true
                }
                if (source[i] == '\u00a9' ||
                    source[i] == '\u00ae' ||
                    source[i] == '\u303d' ||
                    source[i] == '\u3030' ||
                    source[i] == '\u2b55' ||
                    source[i] == '\u2b1c' ||
                    source[i] == '\u2b1b' ||
                    source[i] == '\u2b50') {
                    return true
                }
                // 一个java字符表达一个 Unicode 编码的emoji
                if (source.length > 1 && i < source.length - 1 && source[i + 1] == '\u20e3') {
                    // 数字键字符
                    return true
                }
            }
        }

        // Reached only when no char matched, which includes the empty string.
        return false
    }
}
