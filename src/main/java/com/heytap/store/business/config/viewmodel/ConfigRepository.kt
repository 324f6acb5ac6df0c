/*
 * Fetches configuration values either from a local database service or from a remote HTTP config
 * service, returning RxJava Observables. Each local call looks up the service from
 * LocalConfigHandler again, and if none is available the Observable fails with an error instead of
 * emitting. Remote calls share one ConfigService that is created lazily. Each remote call sends
 * the fixed android_app channel with either one config name or a JSON list of names.
 */
package com.heytap.store.business.config.viewmodel

import com.heytap.network.RetrofitManager
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.config.bean.ConfigResponse
import com.heytap.store.business.config.service.ConfigService
import com.heytap.store.business.configservice.LocalConfigDbService
import com.heytap.store.platform.tools.GsonUtils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class ConfigRepository {
    /**
     * The service is built on the first remote fetch and reused after that; Kotlin's default lazy
     * is synchronized, so concurrent first calls create only one service.
     */
    private val remoteConfigServiceLazy = lazy {
        HTStoreFacade.instance.getNetworkProxy().createService(ConfigService::class.java)
    }

    private fun getRemoteConfigService(): ConfigService {
        return remoteConfigServiceLazy.value
    }

    fun fetchLocalConfig(configName: String): Observable<String> {
        val service: LocalConfigDbService? = LocalConfigHandler.getDbService()
        // A null string is mapped to "", and when no db service is available the stream fails with
        // an error rather than completing empty.
        return service?.getLocalConfig(configName)?.map { it ?: "" }
            ?: Observable.create { emitter: ObservableEmitter<String> ->
                emitter.tryOnError(Exception("local service no register"))
            }
    }

    fun fetchLocalMultiConfig(configNames: List<String>): Observable<Map<String, String>> {
        val service: LocalConfigDbService? = LocalConfigHandler.getDbService()
        return service?.getLocalMultiConfig(configNames)?.map { data ->
            // Entries with a null name or value are dropped.
            data.orEmpty().entries.mapNotNull { (name, value) ->
                if (name != null && value != null) name to value else null
            }.toMap()
        }
            ?: Observable.create { emitter: ObservableEmitter<Map<String, String>> ->
                emitter.tryOnError(Exception("local service no register"))
            }
    }

    fun fetchRemoteConfig(configName: String): Observable<ConfigResponse> {
        return getRemoteConfigService().queryConfigValuesV2(
            "android_app",
            configName
        )
    }

    fun fetchRemoteMultiConfig(configNames: List<String>): Observable<ConfigResponse> {
        // The map keeps insertion order, so it serializes as
        // {"channel":"android_app","scenarioList":["a","b"]} and is posted as the JSON request
        // body.
        val map: MutableMap<String, Any> =
            mutableMapOf("channel" to "android_app", "scenarioList" to configNames)
        val json: String = GsonUtils.toJson(map)
        val body = json.toRequestBody("application/json".toMediaTypeOrNull())
        return getRemoteConfigService().queryConfigValuesV3(body)
    }
}
