/*
 * Callback hooks that report a failed connection to an IP and decide whether a request may
 * proceed.
 */
package com.heytap.httpdns.allnetHttpDns

import android.content.Context

interface AllnetHttpDnsCallback {

    fun onLookupFailed(context: Context, url: String, ip: String, socket: Boolean, tls: Boolean, msg: String)

    fun allowRequest(context: Context?, host: String?, port: Int?, url: String?): Boolean
}
