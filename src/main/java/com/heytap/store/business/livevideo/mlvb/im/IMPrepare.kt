package com.heytap.store.business.livevideo.mlvb.im

import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.heytap.livevideo.liveroom.mvp.model.CommunityDomainService
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.business.livevideo.bean.IMUserSign
import com.heytap.store.business.livevideo.bean.LoginInfo
import com.heytap.store.business.livevideo.repository.LiveLoginRepository
import com.heytap.store.business.livevideo.utils.SignUtil
import com.heytap.store.usercenter.AccountInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Prepares the room's IM sign-in: asks the IM service for the signed-in user's signature (a signed
 * request, as the IM endpoints take it) and hands the LoginInfo, with the token it was asked with, to
 * the login callback. With no account handed in it takes the signed-in one; without a signed-in user
 * nothing is asked.
 */
class IMPrepare {
    private var onLoginResult: ((LoginInfo?, String?) -> Unit)? = null
    private var account: AccountInfo? = null
    private var request: Disposable? = null

    fun setOnLoginResult(callback: (LoginInfo?, String?) -> Unit) {
        onLoginResult = callback
    }

    fun loginAndPrepareUserSig(accountInfo: LiveData<AccountInfo?>? = null, token: String? = null) {
        accountInfo?.value?.let { account = it }
        val user = account ?: run {
            // none handed in (a sign-in in the room): the signed-in account, if any
            LiveLoginRepository().checkLogin { signed -> signed?.let { account = it; loginAndPrepareUserSig(token = token) } }
            return
        }
        val userId = user.userId ?: return
        val time = (System.currentTimeMillis() / 1000).toString()
        val sign = SignUtil.sign(mapOf("appid" to APP_ID, "secret" to if (UrlConfig.ENV.isRelease()) "YOUR_IM_RELEASE_SECRET" else "YOUR_IM_TEST_SECRET", "time" to time, "userId" to userId))
        val body = JSONObject().put("userId", userId).toString().toRequestBody("application/json".toMediaType())
        request?.dispose()
        request = RetrofitManager.createService(CommunityDomainService::class.java)
            .getUserSign(APP_ID, time, sign, userId, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ json ->
                val data = JSONObject(json).optJSONObject("data")?.toString() ?: json
                val userSign = Gson().fromJson(data, IMUserSign::class.java)
                onLoginResult?.invoke(
                    LoginInfo(userSign.appId?.toLongOrNull() ?: 0L, userSign.userId ?: userId, user.userName, user.avatarUrl, userSign.userSig)
                        .apply { vipLevel = userSign.vipLevel; blackVip = userSign.blackVip },
                    token
                )
            }, { onLoginResult?.invoke(null, token) })
    }

    companion object {
        // the IM service's app id, as the other IM requests send it
        private const val APP_ID = "YOUR_IM_APP_ID"
    }
}
