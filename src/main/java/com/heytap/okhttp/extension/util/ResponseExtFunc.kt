/*
 * Reads timing, remote address and remote IP data for a response through response.H(), returning
 * null when that yields null, and copies a call's time statistics onto a response; two deprecated
 * helpers read the tag and timing from a RealCall.
 */
package com.heytap.okhttp.extension.util

import com.heytap.common.bean.TimeStat
import okhttp3.Call
import okhttp3.Response
import okhttp3.internal.connection.RealCall
import java.net.InetSocketAddress

object ResponseExtFunc {

  fun getSocketDuration(response: Response): Long? = response.H()?.timeStat?.socketDuration

  fun getTlsDuration(response: Response): Long? = response.H()?.timeStat?.tlsDuration

  fun getAttachString(response: Response): String? = response.H()?.remoteIp

  fun getAttachStrings(response: Response): List<String>? = response.H()?.remoteIps

  @JvmStatic
  fun attachTime(from: Call?, response: Response?) {
    // Both nulls are tolerated: a null response or a null H() makes this a no-op.
    response?.H()?.copyTime(CallExtFunc.getTimeStat(from))
  }

  fun getServerAddress(response: Response): InetSocketAddress? =
      response.H()?.primarySocketAddress

  @Deprecated("replace by CallFunc")
  fun getCallTag(call: Call): String? {
    return if (call is RealCall) {
      call.q()
    } else {
      ""
    }
  }

  @Deprecated("replace by CallFunc")
  fun getTimeStat(call: Call?): TimeStat? {
    return if (call is RealCall) call.z() else null
  }
}
