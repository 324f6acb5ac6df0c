package com.heytap.common.bean

/**
 * Where an IP came from: the system resolver, the httpdns server, or the all-net httpdns.
 * The int value is what IpInfo, AddressInfo and the database store.
 */
enum class DnsType(private val value: Int) {
    TYPE_LOCAL(0),
    TYPE_HTTP(1),
    TYPE_HTTP_ALLNET(2);

    fun value(): Int = value

    companion object {
        /** Unknown values map to TYPE_LOCAL. */
        @JvmStatic
        fun fromValue(value: Int): DnsType = values().firstOrNull { it.value == value } ?: TYPE_LOCAL

        @JvmStatic
        fun fromCode(code: Int): DnsType = fromValue(code)
    }
}
