/*
 * QUIC options, all defaulted; keepAliveUdpPing defaults to 10 * 1000.
 */
package com.heytap.okhttp.extension.api

data class QuicConfig @JvmOverloads constructor(
    val maxIdleTime: Int = 0,
    val hostVerify: Boolean = true,
    val keepAliveUdpPing: Long = 10 * 1000L,
)
