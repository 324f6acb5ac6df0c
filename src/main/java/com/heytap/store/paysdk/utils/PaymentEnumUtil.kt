/*
 * Converts strings into PayChannel or PayMethod values and reads their code and alias back out;
 * both parsers try the constant name first and then fall back to matching fields.
 */
package com.heytap.store.paysdk.utils

import com.heytap.store.paysdk.model.PayChannel
import com.heytap.store.paysdk.model.PayMethod

/**
 * 支付通道与支付方式的辅助工具，方便在字符串与枚举之间转换。
 */
object PaymentEnumUtil {
    /**
     * 根据字符串解析出支付通道枚举。
     */
    fun parseChannel(value: String?): PayChannel? {
        // Null or blank input returns null without any lookup.
        if (value.isNullOrBlank()) return null
        return try {
            // The input is uppercased before valueOf, so "abc" finds a constant named ABC; an
            // unknown name throws and drops into the fallback.
            PayChannel.valueOf(value.uppercase())
        } catch (ex: IllegalArgumentException) {
            // The code matches ignoring case but the alias must match exactly; the first constant
            // in declaration order wins, otherwise null.
            PayChannel.values().firstOrNull {
                it.channel.equals(value, ignoreCase = true) ||
                    it.aliasName == value
            }
        }
    }

    /**
     * 根据字符串解析出支付方式枚举。
     */
    fun parsePayMethod(value: String?): PayMethod? {
        if (value.isNullOrBlank()) return null
        return try {
            PayMethod.valueOf(value.uppercase())
        } catch (ex: IllegalArgumentException) {
            PayMethod.values().firstOrNull {
                it.payMethod.equals(value, ignoreCase = true) ||
                    it.aliasName == value
            }
        }
    }

    /**
     * 返回支付通道的标识。
     */
    fun getChannelCode(payChannel: PayChannel): String = payChannel.channel

    /**
     * 返回支付通道的别名。
     */
    fun getChannelAliasName(payChannel: PayChannel): String = payChannel.aliasName

    /**
     * 返回支付方式的标识。
     */
    fun getPayMethodCode(payMethod: PayMethod): String = payMethod.payMethod

    /**
     * 返回支付方式的别名。
     */
    fun getPayMethodAliasName(payMethod: PayMethod): String = payMethod.aliasName
}
