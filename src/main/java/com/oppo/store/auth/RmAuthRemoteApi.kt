/*
 * Asks the store API whether an auth type is already granted and reports one of two outcomes to a
 * callback on the main thread. The request body is the JSON form of RmAuthQueryStatusRequest, and
 * the network call runs on the IO scheduler. Anything other than a clear grant becomes
 * NEED_CONFIRM_DIALOG, so the caller falls back to asking the user. That includes a non-200 reply,
 * a missing flag, an error, a timeout, or an exception while building the call.
 */
package com.oppo.store.auth

import com.google.gson.Gson
import com.heytap.store.platform.tools.LogUtils
import com.oppo.http.RetrofitManager
import com.oppo.store.api.StoreApiService
import com.oppo.store.bean.RmAuthQueryStatusRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 远端授权状态查询：通过 [RetrofitManager] 请求，超时或失败时视为需要弹窗确认。
 */
class RmAuthRemoteApi {
    private val TAG = "RmAuthRemoteApi"

    private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

    enum class Outcome {
        GRANTED,
        NEED_CONFIRM_DIALOG,
    }

    fun checkRemoteAuth(
        typeForApi: String,
        onResult: (Outcome) -> Unit,
    ): Disposable? {
        val reqJson = Gson().toJson(RmAuthQueryStatusRequest(typeForApi))
        val body = reqJson.toRequestBody(JSON_MEDIA_TYPE)
        // The returned Disposable lets the caller cancel the request. If building the call fails
        // synchronously, null is returned after onResult has already fired.
        return try {
            RetrofitManager.getInstance()
                .createService(StoreApiService::class.java)
                .queryRmAuthStatus(body)
                .timeout(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { resp ->
                        val granted = resp?.takeIf { it.code == 200 }?.data?.isAuth == true
                        if (granted) {
                            onResult(Outcome.GRANTED)
                        } else {
                            onResult(Outcome.NEED_CONFIRM_DIALOG)
                        }
                    },
                    { e ->
                        LogUtils.warn(TAG, "checkRemoteAuth err: ${e.message}")
                        onResult(Outcome.NEED_CONFIRM_DIALOG)
                    },
                )
        } catch (e: Exception) {
            LogUtils.e(TAG, "checkRemoteAuth: ${e.message}")
            onResult(Outcome.NEED_CONFIRM_DIALOG)
            null
        }
    }
}
