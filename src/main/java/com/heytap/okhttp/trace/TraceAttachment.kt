/*
 * Adds timing attachments to a trace segment and sets its method name from the call's URL, in more
 * or less detail depending on the request's trace level; at DEFAULT the segment is returned
 * unchanged. When the URL host is an IPv4 literal and a non-empty Host header exists, the header
 * replaces that IP in the recorded name.
 */
package com.heytap.okhttp.trace

import com.heytap.okhttp.extension.util.CallExtFunc
import com.heytap.okhttp.extension.util.RequestExtFunc
import com.heytap.trace.TraceLevel
import com.heytap.trace.TraceSegment
import java.util.Locale
import okhttp3.Call
import okhttp3.HttpUrl

object TraceAttachment {

  private const val HEADER_HOST = "Host"
  private const val IP_PATTERN = "^((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}\$"

  val ipPattern: String
    get() = IP_PATTERN

  val hostHeader: String
    get() = HEADER_HOST

  fun addAttachments(traceSegment: TraceSegment, call: Call): TraceSegment {
    val timeStat = CallExtFunc.getTimeStat(call)
    val callTraceLevel = RequestExtFunc.getTraceLevel(call.request())
    if (callTraceLevel === TraceLevel.DEFAULT) {
      return traceSegment
    }
    traceSegment.addAttachment("dnsEndTime", timeStat?.dnsEnd.toString())
    traceSegment.addAttachment("dnsStartTime", timeStat?.dnsStart.toString())
    // A missing timeStat yields "0" here, whereas the neighbouring attachments become "null"; a
    // socketStart of 0 falls back to requestHeadersStart.
    traceSegment.addAttachment("networkRequestStartTime", (timeStat?.let {
      if (it.socketStart == 0L) {
        it.requestHeadersStart
      } else {
        it.socketStart
      }
    } ?: 0L).toString())
    traceSegment.addAttachment("sslStartTime", timeStat?.tlsStart.toString())
    traceSegment.addAttachment("sslEndTime", timeStat?.tlsEnd.toString())
    val host = call.request().n().c(HEADER_HOST)
    val url = call.request().url
    // The Host header replaces the address only when the URL targets a plain IP
    val needReplaceHost = IP_PATTERN.toRegex().matches(url.host) && !(host == null || host.isEmpty())

    when (callTraceLevel) {
      TraceLevel.HOST -> {
        traceSegment.methodName = getHostWithPort(url)
        var uriPath = getUriPath(url)
        if (needReplaceHost && host != null) {
          uriPath = uriPath.replace(url.host.toRegex(), host)
        }
        traceSegment.addAttachment("uri", url.host + uriPath)
      }
      TraceLevel.URI -> {
        // The URI level keeps scheme, host, port and path but drops the query; FULL keeps the
        // whole URL.
        var uri = stripQuery(url.toString())
        if (needReplaceHost && host != null) {
          uri = uri.replace(url.host.toRegex(), host)
        }
        traceSegment.methodName = uri
      }
      TraceLevel.FULL -> {
        var uric = url.toString()
        if (needReplaceHost && host != null) {
          uric = uric.replace(url.host.toRegex(), host)
        }
        traceSegment.methodName = uric
      }
      else -> {
      }
    }
    return traceSegment
  }

  /**
   * @return the part of the URL starting at the first '/' after the scheme separator, or "" if there is none.
   */
  fun getUriPath(url: HttpUrl): String {
    val pos = url.toString().indexOf('/', url.scheme.length + 3)

    return if (pos > 0) url.toString().substring(pos) else ""
  }

  fun stripQuery(url: String): String {
    val queryIndex = url.indexOf("?")

    return if (queryIndex >= 0) url.substring(0, queryIndex) else url
  }

  fun getHostWithPort(url: HttpUrl): String {
    val port = if (url.port == -1 || url.port == HttpUrl.defaultPort(url.scheme)) {
      ""
    } else {
      ":" + url.port
    }
    return String.format(Locale.US, "%s://%s%s", url.scheme, url.host, port)
  }
}
