package com.heytap.store.business.personal.own.utils

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.business.personal.own.api.OwnApiService
import com.heytap.store.business.personal.service.PersonalConst
import com.heytap.store.platform.tools.LogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Reports privacy policy events (agree, renew, recall) and the clearing of cloud data to
 * /users/privacy_policy. Callbacks get "success" or "fail"; [reportClearEvent] also answers
 * "login-fail" when the server refuses the sign-in (code 401).
 */
object PrivacyPolicyEventUtil {

    private const val TAG = "PrivacyPolicyEventUtil"

    /** Version last reported through [recordVersion]; cleared by [resetPolicy]. */
    private const val KEY_RECORDED_VERSION = "privacy_policy_recorded_version"

    const val RESULT_SUCCESS = "success"
    const val RESULT_FAIL = "fail"
    const val RESULT_LOGIN_FAIL = "login-fail"

    private const val CODE_LOGIN_EXPIRED = 401

    private val apiService: OwnApiService by lazy {
        RetrofitManager.createService(OwnApiService::class.java)
    }

    /** Reports the event and tells [callback] how it went. [happenAt] is in milliseconds. */
    @JvmStatic
    fun recordEventWithCallback(
        type: String,
        version: String,
        happenAt: Long,
        callback: ((String) -> Unit)?
    ) {
        report(type, version, happenAt, callback)
    }

    /** Reports the event; the result is only logged. */
    @JvmStatic
    fun recordEvent(type: String, version: String, happenAt: Long) {
        report(type, version, happenAt, null)
    }

    /** Keeps [version] as the agreed one and reports an agree event for it. */
    @JvmStatic
    fun recordVersion(version: String, callback: ((String) -> Unit)?) {
        SpUtil.putString(KEY_RECORDED_VERSION, version)
        report(PersonalConst.EVENT_TYPE_AGREE_KEY, version, System.currentTimeMillis(), callback)
    }

    /** Forgets the version kept by [recordVersion]. */
    @JvmStatic
    fun resetPolicy() {
        SpUtil.putString(KEY_RECORDED_VERSION, "")
    }

    /** Asks the server to remove the user's cloud data under the policy [version]. */
    @JvmStatic
    fun reportClearEvent(version: String, callback: ((String) -> Unit)?) {
        val map = mutableMapOf<String, String?>(
            "privacyPolicyVersion" to version,
            "eventHappenAt" to (System.currentTimeMillis() / 1000).toString()
        )
        apiService.removeCloudData(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resp ->
                val result = when {
                    resp.code == CODE_LOGIN_EXPIRED -> RESULT_LOGIN_FAIL
                    resp.code == 200 && resp.data -> RESULT_SUCCESS
                    else -> RESULT_FAIL
                }
                callback?.invoke(result)
            }, { e ->
                LogUtils.d(TAG, "removeCloudData failed: $e")
                callback?.invoke(RESULT_FAIL)
            })
    }

    private fun report(type: String, version: String, happenAt: Long, callback: ((String) -> Unit)?) {
        val map = mutableMapOf<String, String?>(
            "eventType" to type,
            "privacyPolicyVersion" to version,
            // Unix time in seconds, as the switch pages send it.
            "eventHappenAt" to (happenAt / 1000).toString()
        )
        apiService.addPrivacyPolicyRecord(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resp ->
                LogUtils.d(TAG, "$type reported, code ${resp.code}")
                callback?.invoke(if (resp.code == 200) RESULT_SUCCESS else RESULT_FAIL)
            }, { e ->
                LogUtils.d(TAG, "$type report failed: $e")
                callback?.invoke(RESULT_FAIL)
            })
    }
}
