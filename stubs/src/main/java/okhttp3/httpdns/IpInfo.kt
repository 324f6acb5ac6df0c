// Stand-in for the HeyTap OkHttp fork's httpdns SDK (not served by any registry): okhttp3.httpdns.IpInfo, one resolved IP of a host.
package okhttp3.httpdns

import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

class IpInfo @JvmOverloads constructor(
    var host: String = "",
    var dnsType: Int = 0,
    var ttl: Long = 0L,
    var carrier: String = "",
    var ip: String = "",
    var port: Int = 0,
    var weight: Int = 0,
    var dnUnitSet: String? = null,
    var failCount: Int = 0,
    var failTime: Long = 0L,
    var failMsg: String? = null,
    /** Expiry time in milliseconds; by default ttl seconds from now. */
    var expire: Long = System.currentTimeMillis() + ttl * 1000L,
    var inetAddress: InetAddress? = null,
    var inetAddressList: CopyOnWriteArrayList<InetAddress>? = null
) {

    val isExpire: Boolean
        get() = expire < System.currentTimeMillis()

    /** True when the last failure lies within [windowMs] of now. */
    @JvmOverloads
    fun isFailedRecently(windowMs: Long = DEFAULT_FAIL_WINDOW_MS): Boolean =
        failTime > 0L && System.currentTimeMillis() - failTime < windowMs

    override fun toString(): String =
        "IpInfo(host=$host, dnsType=$dnsType, ttl=$ttl, carrier=$carrier, ip=$ip, port=$port, weight=$weight, " +
            "dnUnitSet=$dnUnitSet, failCount=$failCount, failTime=$failTime, failMsg=$failMsg, expire=$expire)"

    companion object {
        const val DEFAULT_FAIL_WINDOW_MS = 30L * 60L * 1000L
    }
}
