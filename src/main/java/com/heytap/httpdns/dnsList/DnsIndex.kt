/*
 * Identifies a DNS lookup target by host, with optional port and tags; the mutable dnUnit and
 * carrier fields also count toward equality.
 */
package com.heytap.httpdns.dnsList

data class DnsIndex(
    val host: String,
    val port: Int? = null,
    val tags: HashMap<String, String>? = null,
    var dnUnit: String? = null,
    var carrier: String? = null,
)
