/*
 * Runs one link of a start-up dialog chain: a check first asks a routed upgrade service to look
 * for a new version, then fetches agreement control data from the server, and only then hands the
 * shared DialogCheckEnv to the parent and next links. The flow is checkAppUpgrade, then
 * checkAgreement and requestAgreement, then dispatchNext. Either the per-account privacy statement
 * or an updated agreement sheet can stop the chain at the agreement step. Consent per account is
 * kept in SpUtil as a comma-delimited ssoid string plus stored version codes. dialogShown,
 * grantHelper and pendingGrantHelper carry state between calls on the same instance.
 */
package com.oppo.store.helper

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.splash.SplashHelper
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.business.personal.service.IPersonalService
import com.heytap.store.business.upgrade.service.IAppUpgradeHomeService
import com.heytap.store.business.upgrade.service.IUpgradeDialogCancelListener
import com.heytap.store.business.upgrade.service.IUpgradeDialogListener
import com.heytap.store.platform.barcode.util.LogUtils
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.IStoreUserService
import com.oppo.http.RetrofitManager
import com.oppo.store.ContextGetter
import com.oppo.store.SplashActivity
import com.oppo.store.app.StorePlatformInit
import com.oppo.store.bean.AgreementResponse
import com.oppo.store.http.api.AdApiService
import com.oppo.store.util.PermissionsGrantHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FirstDialogManage : IBaseDialogManage {
    private val tag = "FirstDialogManage"
    private var grantHelper: PermissionsGrantHelper? = null
    private var pendingGrantHelper: PermissionsGrantHelper? = null
    private var nextManage: IBaseDialogManage? = null
    private var parentManage: IBaseDialogManage? = null
    /**
     * Becomes true when the privacy statement blocks the chain or when dispatchNext passes an
     * unpaused env on. It blocks later non-forced checks and is read by isFourthDialogNeeded, and
     * only resetDialogShown clears it.
     */
    private var dialogShown = false
    private var upgradeHomeService: IAppUpgradeHomeService? = null
    /**
     * Updated on every check that reaches the finishing test, even one skipped by the 5000 ms
     * window. With calls at 0, 3 s and 6 s, only the first runs, because each skipped call moves
     * the window forward.
     */
    private var lastCheckTime: Long = 0L

    fun setParentManage(parentManage: IBaseDialogManage?) {
        this.parentManage = parentManage
    }

    fun getParentManage(): IBaseDialogManage? {
        return parentManage
    }

    override fun setNext(nextManage: IBaseDialogManage?) {
        this.nextManage = nextManage
    }

    override fun getNext(): IBaseDialogManage? {
        return nextManage
    }

    override fun checkHitResult(env: DialogCheckEnv) {
        if (env.isForceRefreshFlag || !dialogShown) {
            // Returns before lastCheckTime is touched, so a check made while the splash is visible
            // does not delay the next one.
            if (SplashHelper.get().isShowSplashView) return
            // contextRef must be an Activity, because the cast throws for any other Context.
            if (!(env.contextRef as Activity).isFinishing) {
                if (System.currentTimeMillis() - lastCheckTime > 5000L) {
                    /*
                    check upgrade info first, when finish checking, chain to next.
                     */
                    checkAppUpgrade(env)
                }
                lastCheckTime = System.currentTimeMillis()
            }
        }
    }

    fun cancelUpgradeCheck() {
        // Does nothing until checkAppUpgrade has looked up the service.
        upgradeHomeService?.showUpgradeEntry()
    }

    private fun checkAppUpgrade(env: DialogCheckEnv) {
        if (upgradeHomeService == null) {
            upgradeHomeService =
                HTAliasRouter.getInstance().getService(IAppUpgradeHomeService::class.java)
        }
        LogUtils.l("$tag  checkAppUpgradeVersion  检查更新，serivce 为 $upgradeHomeService")
        // If no upgrade service is routed, the agreement check runs at once so the chain still
        // moves on.
        val service = upgradeHomeService ?: return checkAgreement(env)

        service.setUpgradeDialogListener(object : IUpgradeDialogListener {
            override fun onVersionChecked(isHaveNewVersion: Boolean) {
                LogUtils.l("$tag  checkAppUpgradeVersion  检查更新  onUpgradeNetComplete isHaveNewVersion  : $isHaveNewVersion ")
            }

            // The agreement check runs only once the upgrade flow completes, whether the network
            // failed or not, while onVersionChecked only logs.
            override fun onUpgradeComplete(isNetWorkFail: Boolean) {
                LogUtils.l("$tag  checkAppUpgradeVersion  检查更新  onUpgradeComplete isNetWorkFail  : $isNetWorkFail ")
                checkAgreement(env)
            }

            override fun onUpgradeStart() {
            }
        })
        service.setUpgradeDialogCancelListener(object : IUpgradeDialogCancelListener {
            // Cancelling the upgrade dialog skips the agreement check and goes straight to the
            // parent and next links.
            override fun onCancel() {
                LogUtils.l(("$tag  checkAppUpgradeVersion  dialog cancel click ,  nexDialogManage(env) is invoked"))
                dispatchNext(env)
            }
        })
        // Both listeners are set before the check starts, so no callback can fire without them.
        service.startUpgradeCheck(env.contextRef)
    }

    private fun checkAgreement(env: DialogCheckEnv) {
        requestAgreement(env.contextRef) {
            LogUtils.l("$tag  checkAgreementVersion call back")
            dispatchNext(env)
        }
    }

    /**
     * 请求管控平台的一些控制拉取
     */
    private fun requestAgreement(context: Context, callback: () -> Unit) {
        val observable: Observable<AgreementResponse> =
            RetrofitManager.getInstance().create(AdApiService::class.java)
                .checkAgreementVersion()
        // The request runs on the IO scheduler and its result is handled on the main thread, which
        // the dialogs below need.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { agreementResponse ->
                LogUtils.l("$tag  checkAgreementVersion 获取到的网络数据 ${agreementResponse.data}")

                if (agreementResponse.code == 200) {
                    agreementResponse.data
                } else {
                    null
                }
            }
            .subscribe(object : HttpResultSubscriber<PermissionsGrantHelper.AgreementEntry?>() {
                override fun onSuccess(agreementEntry: PermissionsGrantHelper.AgreementEntry?) {
                    val userService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
                    val ssoid: String? = userService?.getAccountInfo()?.ssoid
                    LogUtils.l("$tag  checkAgreementVersion 逻辑展示")
                    // The privacy statement wins over everything else. When it applies, callback
                    // is not called, so the chain stops here, and dialogShown keeps non-forced
                    // checks from starting again.
                    if (shouldShowAgreement(context, ssoid, agreementEntry)) {
                        LogUtils.l("$tag  checkShowCta 的判断命中了")
                        dialogShown = true
                        return
                    }

                    // With no control data, the chain simply goes on.
                    if (agreementEntry == null) {
                        callback()
                        LogUtils.l("$tag  agreementEntry 也不存在")
                        return
                    }

                    /*
                        首次展示的不同
                     */
                    if (SplashActivity.isFirstStart()) {
                        // if it is first agreement, just save agreeVersion code and call back
                        SpUtil.pubIntegerOnBackground(
                            "agreement_version_code",
                            agreementEntry.controlVersion
                        )
                        LogUtils.l("$tag  InitActivity.isFirstStart 是初次展示")
                        // On first start the current control version is stored as already agreed,
                        // so no agreement sheet appears on a first run and later runs compare
                        // against it.
                        callback()
                        return
                    }

                    // Uses the stored version for this account when there is an ssoid, otherwise
                    // the global one.
                    val agreeVersionCode = getAgreementVersion(ssoid)

                    // 控制数据完整且版本更新时展示协议弹窗
                    if (!agreementEntry.title.isNullOrEmpty() && !agreementEntry.content.isNullOrEmpty()
                        && !agreementEntry.mainButtonDesc.isNullOrEmpty() && !agreementEntry.viceButtonDesc.isNullOrEmpty()
                        && agreementEntry.controlVersion > 0 && agreementEntry.controlVersion > agreeVersionCode
                        && grantHelper == null
                    ) {
                        // The sheet needs all four texts, a positive controlVersion and no earlier
                        // helper. With a stored 3, an entry at 4 shows it and an entry at 3 does
                        // not. callback runs only on grant, so a refusal leaves the chain stopped.
                        // grantHelper is never cleared, so the sheet appears at most once per
                        // instance.
                        grantHelper =
                            PermissionsGrantHelper(context as AppCompatActivity) { isGranted ->
                                LogUtils.l("$tag  尝试执行存储在互联网的行为， 获取到了回调")
                                if (isGranted) {
                                    StorePlatformInit().initGlide(ContextGetter.getContext())
                                    // Glide is set up first, then the chain goes on 150 ms later
                                    // on the main thread.
                                    postDelayed(150) {
                                        callback()
                                    }
                                }
                            }
                        LogUtils.l("$tag  尝试执行存储在互联网的行为")
                        grantHelper?.showAgreementStatement(agreementEntry)
                        return
                    }

                    // 否则回调执行后续工作
                    if (grantHelper?.isBottomSheetShowing() != true) {
                        LogUtils.l("$tag  一切判定都没有生效，执行到最后的兜底返回")
                        callback()
                    }
                }

                override fun onFailure(e: Throwable) {
                    super.onFailure(e)
                    val userService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
                    val ssoid: String? = userService?.getAccountInfo()?.ssoid
                    // A failed request still applies the privacy statement, with no entry, so any
                    // account recorded here gets version 0.
                    if (shouldShowAgreement(context, ssoid, null)) {
                        dialogShown = true
                        return
                    }
                    callback()
                }
            })
    }

    private fun shouldShowAgreement(
        context: Context,
        ssoid: String?,
        agreementEntry: PermissionsGrantHelper.AgreementEntry?
    ): Boolean {
        // A true result means the caller must stop the chain. With no ssoid there is nothing to
        // check per account.
        if (ssoid.isNullOrEmpty()) {
            return false
        }

        val userService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
        val groupKeys = SpUtil.getString("privacy_account_group_keys", "")
        // Wrapping the ssoid in commas gives an exact match. For example ",123,456," contains
        // ",456," but not ",45,".
        val groupKey = "," + ssoid + ","
        // 优先级最高，直接拦截
        if (userService != null && userService.isLogin()) {
            val token = userService.getUserToken()
            // A logged-in user without a token stops the chain, even though nothing is shown here.
            if (token.isNullOrEmpty()) {
                return true
            }
            // A logged-in user with a token is recorded as agreed with the entry's version and
            // never blocks.
            if (!groupKeys.contains(groupKey)) {
                saveAccountKeys(
                    groupKeys,
                    ssoid,
                    agreementEntry?.controlVersion
                )
            }
            return false
        }

        // 曾经没展示过
        if (groupKeys.isNullOrEmpty()) {
            val oldVersion = SpUtil.getInt("agreement_version_code", 0)
            saveAccountKeys(
                groupKeys,
                ssoid,
                oldVersion
            )
            return false
        }

        // 已经展示过并且没有同意
        if (!groupKeys.contains(groupKey)) {
            // Accounts missing from a non-empty list get the privacy statement once per instance.
            // true is returned even while it is already pending, so the chain stays stopped.
            if (pendingGrantHelper == null) {
                val permissionsGrantHelper =
                    PermissionsGrantHelper(context as AppCompatActivity) { agree ->
                        if (agree) {
                            pendingGrantHelper = null
                            // Appends to the key string read before the statement opened, not to a
                            // fresh read.
                            val keys: String = groupKeys
                            saveAccountKeys(
                                keys,
                                ssoid,
                                agreementEntry?.controlVersion
                            )
                            // report the agree event
                            var comisData = HTAliasRouter.getInstance().getService(IPersonalService::class.java)
                            comisData?.apply {
                                // The agree event carries the entry's control version, or 0 when
                                // there is no entry.
                                recordPrivacyEvent(
                                    "EVENT_TYPE_AGREE",
                                    (agreementEntry?.controlVersion ?: 0).toString(),
                                    System.currentTimeMillis()
                                )
                            }
                        }
                    }
                pendingGrantHelper = permissionsGrantHelper
                permissionsGrantHelper.showPrivacyStatement(ssoid)
            }
            return true
        }
        return false
    }

    private fun getAgreementVersion(ssoid: String?): Int {
        if (ssoid.isNullOrEmpty()) {
            return SpUtil.getInt("agreement_version_code", 0)
        }
        return try {
            // The stored JSON maps each ssoid to a version string, and a missing account yields 0.
            val agreementAccountList = SpUtil.getString("agreement_version_code_all", "")
            val accountMap: Map<String, String>
            if (agreementAccountList.isNullOrEmpty()) {
                accountMap = HashMap()
            } else {
                accountMap = Gson().fromJson(
                    agreementAccountList,
                    HashMap::class.java
                ) as Map<String, String>
            }
            val version: String? = accountMap[ssoid]
            version?.toInt() ?: 0
        } catch (e: Exception) {
            // Bad JSON, a non-map value or a non-numeric version is reported and falls back to the
            // global version.
            reportException(e)
            SpUtil.getInt("agreement_version_code", 0)
        }
    }

    private fun saveAccountKeys(
        keys: String?,
        ssoid: String?,
        agreementVersion: Int?
    ) {
        if (ssoid.isNullOrEmpty()) {
            return
        }
        if (keys.isNullOrEmpty()) {
            SpUtil.putStringOnBackground(
                "privacy_account_group_keys",
                ",$ssoid,"
            )
        } else {
            // Appends to an existing list. For example ",123," and ssoid "456" give ",123,456,",
            // and an empty list gives ",456,".
            val key: String = keys + ssoid + ","
            SpUtil.putStringOnBackground(
                "privacy_account_group_keys",
                key
            )
        }
        // Stores the version for this account even when the ssoid was already in the list.
        PermissionsGrantHelper.saveAgreementVersionForAccount(
            ssoid,
            agreementVersion ?: 0
        )
    }

    private fun dispatchNext(env: DialogCheckEnv) {
        // The parent link runs first and can set isPauseFlag. The next link is reached only if no
        // pause was set.
        env.isPreLoadDataFlag = true
        parentManage?.checkHitResult(env)
        if (!env.isPauseFlag) {
            dialogShown = true
            val nextManage: IBaseDialogManage = getNext() ?: return
            nextManage.checkHitResult(env)
        }
    }

    /**
     * 第四个窗口是否需要展示
     */
    fun isFourthDialogNeeded(): Boolean {
        val upgradeService = upgradeHomeService
        val isPermission = grantHelper
        LogUtils.l("FourthDialog permissionsGrantHelper is ${isPermission?.isBottomSheetShowing()}  isUpgrade:${upgradeService?.isUpgradeAvailable()} ")
        // True only after this link has passed the chain on, with no agreement sheet open and no
        // upgrade available. A null helper or service counts as neither.
        return dialogShown && !(isPermission?.isBottomSheetShowing() ?: false) && !(upgradeService?.isUpgradeAvailable()
            ?: false)
    }

    /**
     * 将权限回调传递下来
     */
    fun forwardPermissionResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Permission results reach the upgrade flow only once the service has been looked up, and
        // are dropped before that.
        upgradeHomeService?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun resetDialogShown() {
        // Lets the next non-forced checkHitResult run the whole sequence again.
        dialogShown = false
    }
}
