/*
 * Adds identity and client headers to each request before passing it down the chain: the account
 * user id as a token cookie, a device id, the app version, the source type, the channel and, when
 * present, an analytics distinct id. Every header is set with header(), which replaces any earlier
 * value of the same name.
 */
package com.oppo.community.core.service.interceptor

import android.text.TextUtils
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.service.login.AccountHelper
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = AccountHelper.getInstance().getUserId()
        val builder = request.newBuilder()
        builder.header("Accept", "application/json")

        // Only a non-blank id is sent, so a blank id results in no cookie header.
        if (token.isNotBlank()) {
            builder.header("cookie", "token=" + token)
        }

        // Prefers the cached DUID and falls back to the stored community_duid value. If both are
        // blank, the duid header is still sent with a blank value.
        var duid = DeviceInfoUtil.getCachedDUID()
        if (duid.isBlank()) {
            duid = SpUtil.getString("community_duid", "")
        }
        builder.header("duid", duid)

        // A null or empty APK_VERSION falls back to the fixed version string.
        if (TextUtils.isEmpty(GlobalParams.APK_VERSION)) {
            builder.header("s_version", "404000")
        } else {
            builder.header("s_version", GlobalParams.APK_VERSION)
        }

        builder.header("source_type", GlobalParams.getRealSourceType())

        // A null channel is sent as an empty header rather than being omitted.
        builder.header("s_channel", GlobalParams.CHANNEL ?: "")

        // 将 distinctId 注入到 Header
        val distinctId = StatisticsUtil.getDistinctId()

        if (!TextUtils.isEmpty(distinctId)) {
            builder.header("sa_distinct_id", distinctId)
        }

        log(message = duid)

        return chain.proceed(builder.build())
    }
}
