/*
 * Wraps each request in a trace segment. Requests at TraceLevel.NONE, or those for which
 * createTraceSegment returns null, pass straight through. Otherwise the trace id is recorded on
 * the call's request and optionally sent as traceId and level headers. After the call, the segment
 * gets timing attachments, server IP, end time and status, and it is handed to appTrace for upload
 * on every outcome.
 */
package com.heytap.okhttp.trace

import com.heytap.common.Logger
import com.heytap.common.bean.RequestAttachInfo
import com.heytap.common.util.currentTimeMillis
import com.heytap.okhttp.extension.util.RequestExtFunc
import com.heytap.trace.IAppTrace
import com.heytap.trace.TraceLevel
import com.heytap.trace.TraceUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class AppTraceInterceptor(
    val logger: Logger?,
    val appTrace: IAppTrace? = null
) : Interceptor {

  companion object {
    const val TAG = "AppTrace"

    const val HEADER_HOST = "Host"
  }

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val builder = request.newBuilder()
    if (RequestExtFunc.getTraceLevel(request) === TraceLevel.NONE) {
      return chain.proceed(builder.build())
    }
    val appTraceKey = TraceUtils.createAppTraceKey(
        request.url.toString(),
        request.q(),
        request.l(HEADER_HOST))
    // A null samplingRate is passed when appTrace is absent; a null segment sends the request
    // through untraced.
    val traceSegment = TraceUtils.createTraceSegment(appTraceKey, appTrace?.samplingRate)
    if (traceSegment != null) {
      chain.call().request().v(traceSegment.traceId)
      logger?.log(TAG, "appTrace  traceId =  " + traceSegment.traceId)
      try {
        val needAttach = RequestExtFunc.isContainTrace(request)
        if (needAttach) {
          builder.a("traceId", traceSegment.traceId ?: "") //将traceId放到Header中
          builder.a("level", traceSegment.level ?: "") //将跟踪级别放到Header中
        }

        // Attachments are added only after proceed returns, so the call's time statistics are
        // complete; the server IP comes from the original request's RequestAttachInfo and defaults
        // to empty.
        val response = chain.proceed(builder.build())
        TraceAttachment.addAttachments(traceSegment, chain.call())
        val requestAttachInfo = request.x(RequestAttachInfo::class.java)
        val ip = requestAttachInfo?.ip ?: ""
        traceSegment.serverIp = ip
        traceSegment.endTime = currentTimeMillis()
        traceSegment.status = response.N().toString()

        return response
      } catch (e: IOException) {
        traceSegment.endTime = currentTimeMillis()
        traceSegment.status = "error"
        traceSegment.errorMsg = e.toString()
        // Failures still stamp the end time and an error status before being rethrown, so the
        // finally block uploads a finished segment.
        throw e
      } catch (e: RuntimeException) {
        traceSegment.endTime = currentTimeMillis()
        traceSegment.status = "error"
        traceSegment.errorMsg = e.toString()
        throw e
      } finally {
        logger?.log(TAG, "upload com.heytap.trace-> $traceSegment")
        // Upload errors are logged and swallowed so they never replace the response or the
        // original exception.
        try {
          appTrace?.uploadSegment(traceSegment)
        } catch (e: Throwable) {
          logger?.log(TAG, "upload error ", e)
        }
      }
    } else {
      return chain.proceed(builder.build())
    }
  }
}
