/*
 * Converts byte arrays to and from lowercase hex strings, decodes UTF-8, and signs data with
 * HMAC-SHA1, returning the digest through the hex encoder. Alphanumeric filtering works on UTF-8
 * bytes.
 */
package com.oplus.baselib.utils

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * 字节转Hex字符串
 */
fun bytesToHex(buf: ByteArray): String {
    val strBuf = StringBuffer(2 * buf.size)
    for (i in buf.indices) {
        // Masking with 255 turns a signed byte into 0..255. Values below 16 get a leading zero, so
        // 0x0A becomes "0a" rather than "a".
        if ((buf[i].toInt() and 255) < 0x10) {
            strBuf.append("0")
        }

        strBuf.append(Integer.toHexString((buf[i].toInt() and 255)))
    }
    return strBuf.toString()
}

/**
 * 字节数组转String
 */
fun decodeUtf8(by: ByteArray): String {
    return String(by, Charsets.UTF_8)
}

/**
 * HMAC-SHA1 签名，返回Hex字符串
 */
fun hmacSha1Hex(data: ByteArray, key: String): String {
    try {
        // Get an hmac_sha1 Mac instance
        val mac = Mac.getInstance("HmacSHA1")

        // Get an hmac_sha1 key from the raw key bytes and initialize the Mac with it
        val signingKey = SecretKeySpec(key.toByteArray(), mac.algorithm)
        mac.init(signingKey)

        // Compute the hmac on input data bytes
        val rawHmac = mac.doFinal(data)

        return bytesToHex(rawHmac)
    } catch (e: Exception) {
        // Any failure while getting, initializing or running the Mac is rethrown unchecked, with
        // the cause kept.
        throw RuntimeException("HMAC-SHA1 encode error", e)
    }
}

/**
 * Hex字符串转字节数组，空字符串返回null
 */
fun hexToBytes(src: String): ByteArray? {
    if (src.length < 1) return null

    // An odd length drops the last character, and a non-hex character makes toInt(16) throw.
    val buffer = ByteArray(src.length / 2)
    for (i in 0 until src.length / 2) {
        val high = src.substring(i * 2, i * 2 + 1).toInt(16)
        val low = src.substring(i * 2 + 1, i * 2 + 2).toInt(16)

        // For example, "ff" gives 15*16+15 = 255, which toByte stores as -1.
        buffer[i] = (high * 16 + low).toByte()
    }
    return buffer
}

fun isAlphanumeric(character: Byte): Boolean {
    // Compares ASCII codes for 0-9, a-z and A-Z. Bytes of multi-byte UTF-8 characters are
    // negative, so they never match.
    return (character in 48..57) || (character in 97..122) || (character in 65..90)
}

/**
 * 非字母数字的字节替换为'0'
 */
fun replaceNonAlphanumeric(string: String): String {
    // Each byte is replaced separately, so "é" (two UTF-8 bytes) becomes "00".
    val mutableArray = string.toByteArray(Charsets.UTF_8)
    mutableArray.indices.forEach { index ->
        if (!isAlphanumeric(mutableArray[index])) mutableArray[index] = 0x30
    }
    return String(mutableArray, Charsets.UTF_8)
}
