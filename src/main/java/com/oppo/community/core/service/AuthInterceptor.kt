/*
 * Adds account, device, version, channel and analytics headers to each request passing through
 * this OkHttp interceptor, logs the device id, then forwards the rebuilt request down the chain.
 * Every header value is read from shared singletons (account helper, cached device id,
 * preferences, GlobalParams, Constant.enabled) at call time. So a change to any of them affects
 * the next request without rebuilding the client.
 */
package com.oppo.community.core.service

import android.text.TextUtils
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.oppo.community.core.common.Constant
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.formatCaller
import com.oppo.community.core.common.utils.isInternalFrame
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.service.login.AccountHelper
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // 将账号的token设置为请求的cookie
        val originalRequest = chain.request()
        // The cookie entry is passed to addHeader only for a non-blank token, so a signed-out request
        // carries no token cookie.
        val myToken = AccountHelper.getInstance().getUserId()
        val builder = originalRequest.newBuilder().apply {
            this.addHeader("Accept", "application/json")
            if (myToken.isNotBlank()) {
                this.addHeader("cookie", "token=$myToken")
            }
        }
        var did = DeviceInfoUtil.getCachedDUID()
        // Falls back to the stored "community_duid"; if both are blank, duid is still passed to addHeader
        // as an empty string.
        if (did.isBlank()) {
            did = SpUtil.getString("community_duid", "")
        }
        builder.addHeader("duid", did)
        // apk版本
        if (Constant.enabled) {
            builder.addHeader("s_version", "404000")
            builder.addHeader("source_type", "506")
        } else {
            if (TextUtils.isEmpty(GlobalParams.APK_VERSION)) {
                builder.addHeader("s_version", "404000")
            } else {
                builder.addHeader("s_version", GlobalParams.APK_VERSION)
            }
            builder.addHeader("source_type", GlobalParams.getRealSourceType())
        }

        // 渠道
        builder.addHeader("s_channel", GlobalParams.CHANNEL ?: "")
        // 神策上报的distinctId
        val distinctId = StatisticsUtil.getDistinctId()
        // A null or empty distinct id sends no sa_distinct_id header at all.
        if (!TextUtils.isEmpty(distinctId)) {
            builder.addHeader("sa_distinct_id", distinctId)
        }
        // 以第一个非日志工具的调用栈作为tag
        val level = LogLevel.defaultLevel()
        // If every frame is judged internal, caller is null and log receives an empty tag.
        val caller = Thread.currentThread().stackTrace.firstOrNull { !isInternalFrame(it) }
        // Only the device id is logged, not the token or other headers.
        log(level, caller?.let { formatCaller(it) } ?: "", did, null)
        // addHeader appends rather than replaces, so a header already on the original request is
        // sent with both values.
        return chain.proceed(builder.build())
    }
}
