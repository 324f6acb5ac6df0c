/*
 * Cuts a string to its longest prefix whose GBK encoding fits within the given byte count, without
 * splitting a character.
 */
package com.heytap.store.product.productdetail.utils

import com.heytap.store.apm.util.reportException
import java.nio.charset.Charset

/**
 * 将文字截取到gbk字符编码指定字节长度
 */
internal fun truncateToGbkBytes(string: String?, length: Int): String {
    if (string.isNullOrEmpty()) {
        return ""
    }
    val stringBuilder = StringBuilder()

    try {
        var gbkSize = 0
        for (char in string.toCharArray()) {
            // For example, with length 3, "a中b" adds 1, then 2 for a total of 3, then 1 for a
            // total of 4, so the result is "a中".
            gbkSize += char.toString()
                .toByteArray(charset = Charset.forName("GBK"))
                .size
            if (gbkSize <= length) {
                stringBuilder.append(char)
            } else {
                break
            }
        }
    } catch (e: Exception) {
        // If encoding fails, the error is reported and the prefix built so far is returned.
        reportException(e)
    }

    return stringBuilder.toString()
}
