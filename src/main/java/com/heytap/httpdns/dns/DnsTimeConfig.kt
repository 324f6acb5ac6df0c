/*
 * Holds connect, read and write timeouts, each defaulting to 0, with overloaded constructors for
 * Java.
 */
package com.heytap.httpdns.dns

data class DnsTimeConfig @JvmOverloads constructor(
    val connectTimeout: Long = 0L,
    val readTimeout: Long = 0L,
    val writeTimeout: Long = 0L
)
