/*
 * Supplies the network library's settings as one process-wide object. The config host, GSLB
 * domains and RSA public key are each chosen by whether NetAppUtil reports a test environment. It
 * also holds a session AES key and session ticket. getAesKey creates the key lazily and replaces
 * it once it is more than a day old. Each replacement clears the session ticket, so a ticket
 * stored through updateSessionTicket lasts only until the next key change.
 */
package com.jalrovik.webview.common

import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import com.nearme.common.util.AesUtils
import com.nearme.network.config.INetworkConfig
import com.nearme.network.util.NetAppUtil

object WebNetworkConfigImp : INetworkConfig {
  private const val RELEASE_CONFIG_HOST = "https://i.finance.example/"
  private const val TEST_CONFIG_HOST = "https://i-fin-test.testhost.example/"
  /**
   * One day in milliseconds (24 × 60 × 60 × 1000). getAesKey treats a key older than this as
   * expired.
   */
  private const val day:Long = 86400000

  private var aesKey = ""
  /**
   * Wall-clock time of the last updateAesKey call. It stays zero until the first call.
   */
  private var lastCreateTime:Long = 0
  private var sessionTicket = ""
  /**
   * gslb域名
   */
  private val gslbDomainList = SparseArray<String>()

  /**
   * The domain list is filled once, when the object is first accessed. A test environment gets a
   * single entry at index 0; release gets three entries at indices 0 to 2.
   */
  init {
    if (NetAppUtil.isTestEnv()) {
      gslbDomainList.put(0, "icommon-test1.testhost.example")
    } else {
      gslbDomainList.put(0, "gslb.finance.example")
      gslbDomainList.put(1, "gslb.fintech.example")
      gslbDomainList.put(2, "gslb.wallet.example")
    }

  }

  override fun getAesKey(): String {
    // The key is regenerated when it is empty or its age is above one day. For example, a key made
    // 25 hours ago is 90000000 ms old, which is more than 86400000, so it is replaced before being
    // returned.
    return if (TextUtils.isEmpty(aesKey) || (System.currentTimeMillis() - lastCreateTime) > day) {
      updateAesKey()
      aesKey
    } else {
      aesKey
    }
  }

  override fun getGSLBDomains(): SparseArray<String> {
    return gslbDomainList
  }

  override fun getRemoteConfigHost(): String {
    return if (NetAppUtil.isTestEnv()) {
      TEST_CONFIG_HOST
    } else {
      RELEASE_CONFIG_HOST
    }
  }

  override fun getRsaPubKey(): String {
    return if (NetAppUtil.isTestEnv()) {
      "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAz0k5kD081fgLPsQalJq+rFVA1QMHkQPx\nBAUQmgGx5tJ76tcCFpo92dUzhrlGv6AO8n7irZcTgv3FJcYex/xl/sfk4p/R8TwDHq\n3oc8aAaNH1Bxj5EeIQPDo1CQj0ZHlIsWwFagnvT1JiIgnhtzvAUYAoL/zeKfBAMz/M\nuVu/e8Y7TmuAcUXYqjctQHUvsyj5hl/mPnukWMKj1ZHZeL/A7+CSvDN0SY1uHWmG0T\np1RZs6p+SJjGVofMst1jTkn7FwUFCfUzotF5+hkuTvBWLep+xRc6rvVpHYkASN7Ft6\nZ4tc00m+jsHtkQknxJRMZsi+gQXJJhzJ83ny3DX9G5F3fQIDAQAB"
    } else {
      "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAv3GjIX3JtrS8amWhiFO/Zqzzhw9L8usE+\nPa9UiWVhq+nyR0KzzLSidHRDv8K2uK0513uNtGVv1JpblwOlB2BnUZMv78YMgKpXC9o\n0ZFw2jnB1CUP93RkSs3ADCb/ZXGg5HMCSdVcDc8txX//z5ZIBoiKhwMeFG/+XskIyk4\nKootQhcfm/FQwZy+Yr9/Fwqm2i6gh3wYCuyLZttkza9hKn1HtAN8G1sSRa7wyVG0F02\nANbu4AXIngOx1DF/XEW0bu+VmGv5NcsrrOBqmAABg185AasTo6koQobQBIVxKpJRE8N\nj2P8xTtM0MZPsSKunfoyfFOW3OQWs97VYIxEo19fQIDAQAB"
    }
  }

  override fun getSessionTicket(): String {
    return sessionTicket
  }

  override fun updateAesKey() {
    try {
      aesKey = AesUtils.genKeyAES(256)
    } catch (e: Exception) {
      Log.w("WebNetworkConfigImp", "updateAesKey exception: ${e.message}")
      aesKey = ""
    }
    // A generated key longer than 32 characters is cut to its first 32.
    if (aesKey.length > 32) {
      aesKey = aesKey.subSequence(0, 32) as String
    }
    // Every regeneration clears the ticket, including one that failed and left the key empty.
    sessionTicket = ""
    lastCreateTime = System.currentTimeMillis()
  }

  override fun updateSessionTicket(ticket: String?) {
    // A null ticket keeps the current one, and an equal ticket is not reassigned.
    if (ticket != null && sessionTicket != ticket) {
      sessionTicket = ticket
    }
  }
}
