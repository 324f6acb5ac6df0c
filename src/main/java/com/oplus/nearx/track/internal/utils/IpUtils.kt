/*
 * Checks strings against the patterns from IpPattern and parses dotted-decimal text into four
 * address bytes. toIpBytes accepts one to four parts, and the last part fills all remaining bytes.
 */
package com.oplus.nearx.track.internal.utils

import java.util.regex.Matcher
import java.util.regex.Pattern

fun isValidIpPattern(ip: String?): Boolean {
    if (ip == null) {
        return false
    }
    val pattern: Pattern = IpPattern.getIpPattern()
    val regExp = "\\s".toRegex()
    val vIP = regExp.replace(ip, "")
    val matcher: Matcher = pattern.matcher(vIP)
    return matcher.matches()
}

fun isValidIpAddress(ipAddr: String?): Boolean {
    if (ipAddr == null) {
        return false
    }
    val pattern: Pattern = IpPattern.getIpAddressPattern()
    val matcher: Matcher = pattern.matcher(ipAddr)
    return matcher.matches()
}

fun toIpBytes(src: String): ByteArray? {
    val dst = ByteArray(4)
    // The 15-character cap also limits any part to 15 digits, which keeps the Long accumulator far
    // from overflow.
    val srcLength = src.length
    // 判断传入的字符串的合法性，如果长度为0或者大于15是非法的
    if (srcLength == 0 || srcLength > 15) {
        return null
    }

    //检查地址的各部分
    var octet = 0

    //4个点分十进制串两个点之间的部分
    var currentValue_long: Long = 0
    for (i in 0 until srcLength) {
        val c = src[i]

        //点
        if (c == '.') {
            // A part above 255 before a dot rejects the string, and so does a fourth dot.
            if ((currentValue_long < 0) || (currentValue_long > 255) || (octet == 3)) {
                return null
            }

            // currentValue_long is ok to fit in a byte now
            dst[octet] = (currentValue_long and 0xFF).toByte()
            octet++
            currentValue_long = 0
            continue
        }

        // Any character that is neither a dot nor a decimal digit rejects the string.
        val d = Character.digit(c, 10)
        if (d < 0) {
            return null
        }

        currentValue_long *= 10
        currentValue_long += d.toLong()
    }

    //最后一部分  （currentValue_long的检查
    if ((currentValue_long < 0) || (currentValue_long >= 1L shl (4 - octet) * 8)) {
        return null
    }

    //写入最后一部分对应的byte
    when (octet) {
        // The last value is split big-endian over bytes octet through 3. For example, "255.2"
        // stores 255 in the loop and 0, 0, 2 here, giving 255.0.0.2.
        0 -> {
            // 4294967295
            dst[0] = ((currentValue_long shr 24) and 0xFF).toByte()
            dst[1] = ((currentValue_long shr 16) and 0xFF).toByte()
            dst[2] = ((currentValue_long shr 8) and 0xFF).toByte()
            dst[3] = (currentValue_long and 0xFF).toByte()
        }

        1 -> {
            // 255.2
            dst[1] = ((currentValue_long shr 16) and 0xFF).toByte()
            dst[2] = ((currentValue_long shr 8) and 0xFF).toByte()
            dst[3] = (currentValue_long and 0xFF).toByte()
        }

        2 -> {
            // 255.255.2
            dst[2] = ((currentValue_long shr 8) and 0xFF).toByte()
            dst[3] = (currentValue_long and 0xFF).toByte()
        }

        3 -> {
            // 255.255.255.2
            dst[3] = (currentValue_long and 0xFF).toByte()

            return dst
        }
    }
    return dst
}
