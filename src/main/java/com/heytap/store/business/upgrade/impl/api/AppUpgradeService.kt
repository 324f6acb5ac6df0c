/*
 * Retrofit interface that fetches two upgrade configurations as RxJava Observables wrapping
 * HttpResult<AppUpgradeBean>, plus a default method giving the API host.
 */
package com.heytap.store.business.upgrade.impl.api

import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.business.upgrade.impl.bean.AppUpgradeBean
import com.heytap.store.business.upgrade.impl.bean.HttpResult
import io.reactivex.Observable
import retrofit2.http.GET

interface AppUpgradeService {

    @GET("/configs/web/upgrade")
    fun getUpgradeConfig(): Observable<HttpResult<AppUpgradeBean>>

    @GET("/configs/web/setPage/upgrade")
    fun getSetPageUpgradeConfig(): Observable<HttpResult<AppUpgradeBean>>

    /**
     * Reads UrlConfig.ENV on every call, never caching it.
     */
    fun getServerApiHost(): String {
        return UrlConfig.ENV.serverApiHost
    }
}
