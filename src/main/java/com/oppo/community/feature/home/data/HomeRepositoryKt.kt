/*
 * Builds the headers for the home module-config endpoint and returns the endpoint's RxJava
 * Observable. @file:JvmName fixes the class name that Java callers use.
 */
@file:JvmName("HomeRepositoryKt")

package com.oppo.community.feature.home.data

import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.oppo.community.core.common.network.helper.RetrofitHelper
import com.oppo.community.core.common.utils.getAppContext
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.widget.data.home.ModuleConfigBean
import io.reactivex.Observable

fun fetchModuleConfigs(
    code: Long,
    screenSize: String?
): Observable<BaseResponse<List<ModuleConfigBean>>> {
    // Uses the cached DUID, or the value saved under 'community_duid' when the cached one is
    // blank.
    val guid = DeviceInfoUtil.getCachedDUID().let { guid ->
        if (guid.isBlank()) {
            SpUtil.getString("community_duid", "")
        } else {
            guid
        }
    }
    // These keys become HTTP headers through @HeaderMap. A null screenSize is replaced by a value
    // computed from the app context.
    val params = mapOf(
        "TOKENSID" to AccountHelper.getInstance().getUserId(),
        "guid" to guid,
        "screen_size" to (screenSize ?: DisplayUtil.getNetNeedScreenSize(getAppContext())),
        "sa_device_id" to StatisticsUtil.getDistinctId()
    )
    // Retrofit Observables are cold, so the request is sent only on subscribe.
    return RetrofitHelper.createService(HomeApiService::class.java)
        .getModuleConfigObservable(code, params)
}
