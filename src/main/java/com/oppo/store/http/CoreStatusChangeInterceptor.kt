/*
 * Posts a coreStatusChange event on RxBus after a request whose URL path is found in the marketing
 * update API's list, so listeners react only once the response has arrived.
 */
package com.oppo.store.http

import com.heytap.store.base.core.util.RxBus
import com.heytap.store.business.marketingpopup.service.MarketingPopupServiceUtil
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class CoreStatusChangeInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val marketingUpdateApi = MarketingPopupServiceUtil.getMarketingUpdateApi()
        val marketingList = marketingUpdateApi?.marketing
        val path = request.url.toUrl().path

        // 请求路径在列表中时，通知核心状态变化
        if (marketingList != null && marketingList.contains(path)) {
            RxBus.get().post(RxBus.Event("coreStatusChange", null))
        }
        return response
    }
}
