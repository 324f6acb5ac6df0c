/*
 * Gates deep-link routes behind an authorization rule: postAndAuthorize picks an Activity, moves
 * work to the main thread and, if the rule asks for it, runs a login step. It then checks the
 * grantStore, a saved per-account grant, and a remote check, and may show a confirmation dialog
 * before onAuthorized runs. Confirmed grants go to grantStore and, for login rules, to one saved
 * JSON payload keyed by ssoid. A privacy hook is registered while an account is signed in;
 * runBeforeLogout wipes all grants and calls the logout API before letting the host continue.
 */
package com.oppo.store.auth

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.heytap.store.business.personal.service.IPersonalService
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.htrouter.launcher.business.getOriginUrl
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import com.oppo.http.RetrofitManager
import com.oppo.store.api.StoreApiService
import com.oppo.store.bean.AuthRuleDialogBean
import com.oppo.store.bean.RmAuthSaveRequest
import com.oppo.store.bean.effectiveChannel
import com.oppo.store.util.CurrentActivityResolver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

class RmAuthServices {

    /**
     * Tag used for every log line in this class.
     */
    private val logTag = "RmAuthServices"

    val dialogRegistry = AuthDialogRegistry()

    /**
     * Holds grants for the current process; checked before the saved payload and emptied on
     * logout.
     */
    private val grantStore = RmDpAuthGrantStore()
    private val remoteApi = RmAuthRemoteApi()
    private val authDialog = RmDpAuthDialog()

    /**
     * Returns false only when no Activity can host a dialog. True means the flow was started or
     * queued, not that onAuthorized ran.
     */
    fun postAndAuthorize(
        context: Context,
        postcard: Postcard,
        rule: AuthRuleDialogBean,
        typeForApi: String,
        onAuthorized: (Activity) -> Unit,
    ): Boolean {
        val targetActivity =
            CurrentActivityResolver.resolveActivityForDialog(context) ?: run {
                LogUtils.w(logTag, "postAndRun: no usable Activity for url=${postcard.getOriginUrl()}")
                return false
            }

        val runnable = Runnable {
            authorizeWithLogin(targetActivity, postcard, rule, typeForApi, onAuthorized)
        }

        // Dialogs and Activity work must run on the main thread, so calls from other threads are
        // posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            Handler(Looper.getMainLooper()).post(runnable)
        }

        return true
    }

    /**
     * JvmOverloads gives Java callers a version with no callback.
     */
    @JvmOverloads
    fun runBeforeLogout(onFinished: (() -> Unit)? = null) {
        // Dismisses the dialog and clears both grant stores before the network call, so local
        // state is gone even if the call fails.
        authDialog.dismissIfShowing()
        grantStore.clear()
        persistentGrantClearAllLocal()
        try {
            // Success, error, the 3-second timeout and a synchronous throw all release the hook
            // and invoke onFinished, so the caller is always resumed once. No observeOn is set, so
            // onFinished may run off the main thread.
            RetrofitManager.getInstance()
                .create(StoreApiService::class.java)
                .logoutRmAuth()
                .timeout(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    releasePrivacyHook()
                    onFinished?.invoke()
                }, { e ->
                    LogUtils.w(logTag, "logoutRmAuth: " + e.message)
                    releasePrivacyHook()
                    onFinished?.invoke()
                })
        } catch (e: Exception) {
            LogUtils.w(logTag, "runBlockingBeforeLogout: " + e.message)
            releasePrivacyHook()
            onFinished?.invoke()
        }
    }

    /** Host/path key of a raw url, as the dialog rules are keyed. */
    fun normalizeUrlKey(raw: String): String = dialogRegistry.normalizeUrl(raw)

    /** Rule used for the next match only; see [AuthDialogRegistry.setPriorityRule]. */
    fun setPriorityRule(rule: AuthRuleDialogBean?) {
        dialogRegistry.setPriorityRule(rule)
    }

    fun releasePrivacyHook() {
        unregisterPrivacyHook()
    }

    /**
     * A blank or null ssoid means signed out, so the hook is removed; any other value registers
     * it.
     */
    fun updatePrivacyHook(ssoid: String?) {
        if (ssoid.isNullOrBlank()) {
            unregisterPrivacyHook()
        } else {
            registerPrivacyHook()
        }
    }

    private fun authorizeWithLogin(
        activity: Activity,
        postcard: Postcard,
        rule: AuthRuleDialogBean,
        typeForApi: String,
        onAuthorized: (Activity) -> Unit,
    ) {
        val userService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
        // Both the in-memory grant and the saved grant use this key.
        val grantKey = dialogRegistry.keyOf(rule)

        if (rule.needLogin) {
            // With no user service the login step is skipped. userService stays null, so
            // extractSsoid yields an empty string and no saved grant can match.
            if (userService == null) {
                LogUtils.w(logTag, "needLogin but IStoreUserService null, skip login gate")
                checkAndAuthorize(rule, activity, typeForApi, grantKey, userService, onAuthorized)
            } else {
                userService.loginIfNeeded(true, object : LoginCallBack {
                    override fun loginSuccess(accountInfo: AccountInfo) {
                        // Posted to the main thread so the hook update and any dialog run there.
                        Handler(Looper.getMainLooper()).post {
                            updatePrivacyHook(accountInfo.ssoid)
                            checkAndAuthorize(rule, activity, typeForApi, grantKey, userService, onAuthorized)
                        }
                    }

                    override fun loginFailed() {
                        Handler(Looper.getMainLooper()).post {
                            val originUrl = postcard.getOriginUrl()
                            // Failed login keeps the origin link in sCurrent; finishAuthorization
                            // clears it once a later attempt succeeds.
                            DeepLinkInterpreter.sCurrent = DeepLinkInterpreter(originUrl)
                            LogUtils.i(logTag, "loginFailed, cache sCurrent for link=${originUrl}")
                        }
                    }
                })
            }
        } else {
            checkAndAuthorize(rule, activity, typeForApi, grantKey, userService, onAuthorized)
        }
    }

    private fun checkAndAuthorize(
        rule: AuthRuleDialogBean,
        activity: Activity,
        typeForApi: String,
        grantKey: String,
        userService: IStoreUserService?,
        onAuthorized: (Activity) -> Unit,
    ) {
        // Order matters: local grants first, then the rule's needRemoteCheck flag, then the remote
        // call.
        if (isAlreadyGranted(grantKey, rule, activity, userService, onAuthorized)) return

        if (!rule.needRemoteCheck) {
            finishAuthorization(onAuthorized, activity)
            return
        }

        // GRANTED finishes at once, NEED_CONFIRM_DIALOG asks the user, and any other outcome ends
        // the flow without calling onAuthorized.
        remoteApi.checkRemoteAuth(typeForApi) { outcome ->
            when (outcome) {
                RmAuthRemoteApi.Outcome.GRANTED -> finishAuthorization(onAuthorized, activity)
                RmAuthRemoteApi.Outcome.NEED_CONFIRM_DIALOG -> {
                    // The dialog passes back the Activity it was shown on, and that host is used
                    // for the callback.
                    authDialog.show(activity, rule) { host ->
                        saveAuthorization(rule, typeForApi, Runnable {
                            // The grant is recorded before finishing, so a repeat visit in this
                            // process skips the remote check and dialog.
                            grantStore.grant(grantKey)
                            // Saved only for login rules, since isAlreadyGranted reads the saved
                            // grant only when needLogin is true.
                            if (rule.needLogin) persistentGrantMarkGrantedAsync(extractSsoid(userService), grantKey)
                            finishAuthorization(onAuthorized, host)
                        })
                    }
                }
                else -> {}
            }
        }
    }

    private fun isAlreadyGranted(
        grantKey: String,
        rule: AuthRuleDialogBean,
        activity: Activity,
        userService: IStoreUserService?,
        onAuthorized: (Activity) -> Unit,
    ): Boolean {
        if (grantStore.isGranted(grantKey)) {
            finishAuthorization(onAuthorized, activity)
            return true
        }
        // Saved grants are per account: blank ssoid (no user service or account) never matches.
        if (rule.needLogin) {
            val ssoid = extractSsoid(userService)
            if (ssoid.isNotBlank() && persistentGrantHasGranted(ssoid, grantKey)) {
                finishAuthorization(onAuthorized, activity)
                return true
            }
        }
        return false
    }

    private fun finishAuthorization(onAuthorized: (Activity) -> Unit, activity: Activity) {
        // Cleared synchronously, then the callback is posted, so an exception in onAuthorized is
        // logged and never reaches the caller.
        DeepLinkInterpreter.sCurrent = null
        Handler(Looper.getMainLooper()).post {
            try {
                onAuthorized(activity)
            } catch (e: Exception) {
                LogUtils.e(logTag, "onAuthorized: " + e.message)
            }
        }
    }

    /**
     * onFinished runs exactly once on every path, whether the save is skipped, succeeds or fails.
     */
    fun saveAuthorization(
        rule: AuthRuleDialogBean,
        typeForApi: String,
        onFinished: Runnable,
    ) {
        val userService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
        // With no signed-in account there is nothing to save, so the flow continues without a
        // request.
        if (userService == null || userService.getAccountInfo() == null) {
            onFinished.run()
            return
        }

        // The request body is the JSON of type, the rule's authText and its effective channel.
        val body = Gson().toJson(
            RmAuthSaveRequest(
                type = typeForApi,
                content = rule.authText,
                channel = rule.effectiveChannel(),
            ),
        ).toRequestBody(JSON_MEDIA_TYPE)

        // Results are observed on the main thread, so onFinished can touch UI. A failed save is
        // only logged and does not block authorization.
        RetrofitManager.getInstance()
            .create(StoreApiService::class.java)
            .saveRmAuthorization(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onFinished.run()
            }, { e: Throwable ->
                LogUtils.w(logTag, "saveRmAuthorization: " + e.message)
                onFinished.run()
            })
    }

    private fun registerPrivacyHook() {
        try {
            val personalService = HTAliasRouter.getInstance().getService(IPersonalService::class.java)
            if (personalService == null) {
                LogUtils.w(logTag, "registerPersonalPrivacyRevokeHook: IPersonalService null")
                return
            }
            // The hook runs runBeforeLogout with the host's continuation. That call releases the
            // hook, so each registration fires at most once.
            personalService.setHostPrepareHook { onContinue -> runBeforeLogout(onContinue) }
        } catch (e: Exception) {
            LogUtils.w(logTag, "registerPersonalPrivacyRevokeHook: " + e.message)
        }
    }

    private fun unregisterPrivacyHook() {
        try {
            // Setting the hook to null removes it; a missing service is a no-op.
            HTAliasRouter.getInstance().getService(IPersonalService::class.java)?.setHostPrepareHook(null)
        } catch (e: Exception) {
            LogUtils.w(logTag, "unregisterPersonalPrivacyRevokeHook: " + e.message)
        }
    }

    // ---------- 持久授权 ----------

    private fun persistentGrantClearAllLocal() {
        try {
            // Removes the whole saved payload, covering every account and key.
            SpUtil.clearValues("RM_DP_AUTH_GRANTED_STATE")
        } catch (e: Exception) {
            LogUtils.w(logTag, "persistentGrantClearAllLocal: " + e.message)
        }
    }

    private fun persistentGrantHasGranted(ssoid: String?, domainKey: String): Boolean {
        // Blank ssoid or key always reads as not granted. The payload stores one account, so a
        // different ssoid returns false.
        if (ssoid.isNullOrBlank() || domainKey.isBlank()) return false
        return try {
            val payload = readPersistentPayload() ?: return false
            payload.ssoid == ssoid && payload.domains.contains(domainKey)
        } catch (e: Exception) {
            LogUtils.w(logTag, "persistentGrantHasGranted: " + e.message)
            false
        }
    }

    private fun persistentGrantMarkGrantedAsync(ssoid: String?, domainKey: String) {
        // Blank inputs are dropped, so nothing is saved for a signed-out user.
        if (ssoid.isNullOrBlank() || domainKey.isBlank()) return
        // Runs the read-modify-write on an io thread so preference I/O stays off the caller's
        // thread.
        Schedulers.io().scheduleDirect {
            try {
                val existing = readPersistentPayload()
                // Same account appends and deduplicates, and another account replaces the list.
                // With stored A:[x], marking A,y gives [x,y], A,x keeps [x], and B,y gives B:[y].
                val domains =
                    if (existing != null && existing.ssoid == ssoid) {
                        (existing.domains + domainKey).distinct()
                    } else {
                        listOf(domainKey)
                    }
                SpUtil.putStringOnBackground(
                    "RM_DP_AUTH_GRANTED_STATE",
                    Gson().toJson(RmDpAuthPersistentPayload(ssoid, domains)),
                )
            } catch (e: Exception) {
                LogUtils.w(logTag, "persistentGrantMarkGrantedAsync: " + e.message)
            }
        }
    }

    private fun readPersistentPayload(): RmDpAuthPersistentPayload? {
        val raw =
            SpUtil.getString("RM_DP_AUTH_GRANTED_STATE", "") ?: ""
        // A missing or blank value means no payload, and malformed JSON also yields null, so
        // callers treat both as ungranted.
        if (raw.isBlank()) return null
        return try {
            Gson().fromJson(raw, RmDpAuthPersistentPayload::class.java)
        } catch (e: Exception) {
            LogUtils.w(logTag, "persistentGrantReadPayload: " + e.message)
            null
        }
    }

    /**
     * Gives an empty string when the service, account or ssoid is null.
     */
    private fun extractSsoid(userService: IStoreUserService?): String =
        userService?.getAccountInfo()?.ssoid.orEmpty()

    companion object {
        // Media type for the JSON body sent by saveAuthorization.
        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
    }
}
