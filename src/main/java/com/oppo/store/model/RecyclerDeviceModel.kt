/*
 * Builds a signed JSON query about the current phone for the device recycle service and returns
 * the response as an Observable. queryDeviceRecycle defers the building into flatMap, so the
 * timestamp, signature and endpoint choice are fixed when subscribed, not when called.
 */
package com.oppo.store.model

import android.os.Build

import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.GsonUtils
import com.oppo.http.RetrofitManager
import com.oppo.store.entity.DeviceRecycleBean
import com.oppo.store.http.api.DuihuanApiService

import io.reactivex.Observable
import io.reactivex.ObservableSource

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class RecyclerDeviceModel {

    // Builds the signed JSON request for the device recycle query.
    private fun buildDeviceRecycleRequest(channelId: String, triggerObj: String): ObservableSource<DeviceRecycleBean> {
        val brand = Build.BRAND

        val model = Build.MODEL

        // linkedMapOf keeps insertion order for signing and JSON; modelCode joins brand and model
        // with a space, so "abc" and "x1" give "abc x1".
        val paramsMap = linkedMapOf<String, Any>(
                "channelId" to channelId,
                "modelCode" to "$brand $model",
                "pid" to "huantai",
                "time" to System.currentTimeMillis()
        )

        // The signature covers only the four entries above, because sign is added after it is
        // computed.
        val verifySign = GlobalParams.veritySign(paramsMap,
                "YOUR_SIGN_KEY")
        paramsMap["sign"] = verifySign

        val json = GsonUtils.toJsonString(paramsMap)
        val body: RequestBody = json.toRequestBody("application/json".toMediaType())
        // The environment is read on each build, so release builds reach a different endpoint.
        return if (UrlConfig.ENV.isRelease()) {
            RetrofitManager.getInstance().create(DuihuanApiService::class.java).getReleaseDeviceRecycle(body)
        } else {
            RetrofitManager.getInstance().create(DuihuanApiService::class.java).getDeviceRecycle(body)
        }
    }

    fun queryDeviceRecycle(channelId: String): Observable<DeviceRecycleBean> {
        // Observable.just("") emits one value, so flatMap builds and sends exactly one request per
        // subscription.
        return Observable.just("")
                .flatMap<DeviceRecycleBean> { buildDeviceRecycleRequest(channelId, it) }
    }
}
