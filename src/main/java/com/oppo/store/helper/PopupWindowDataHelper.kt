/*
 * Drives the chain of startup popups on the main screen: an upgrade check, then the privacy
 * agreement checks, then the update and announcement dialogs, a clipboard check and finally the
 * ad-data request through MainPresenter. checkUpgradeDialog is the entry point. checkUpgrade runs
 * checkAgreement only after the upgrade dialog is dismissed, and the follow-up work in
 * checkAgreement runs only when requestAgreement calls onComplete. Agreement state lives in SpUtil
 * preferences: a comma-delimited list of accepted accounts, an anonymous version code and a JSON
 * map of per-account versions. The started flag and the dialog helpers feed canShowPopup.
 */
package com.oppo.store.helper

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.business.personal.service.IPersonalService
import com.heytap.store.business.upgrade.service.IAppUpgradeHomeService
import com.heytap.store.business.upgrade.service.IUpgradeDialogListener
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.usercenter.IStoreUserService
import com.oppo.http.RetrofitManager
import com.oppo.store.BaseMainActivity
import com.oppo.store.ContextGetter
import com.oppo.store.InitActivity
import com.oppo.store.app.StorePlatformInit
import com.oppo.store.bean.AgreementResponse
import com.oppo.store.http.api.AdApiService
import com.oppo.store.pay.presenter.MainPresenter
import com.oppo.store.sharedtoken.SharedTokenHelper
import com.oppo.store.upgrade.UpgradeHelper
import com.oppo.store.util.PermissionsGrantHelper
import com.oppo.store.util.PermissionsGrantHelper.AgreementEntry
import com.oppo.store.widget.AnnounceDialogManagement
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PopupWindowDataHelper(private val context: Context, private val presenter: MainPresenter) {
    private val TAG = PopupWindowDataHelper::class.java.simpleName
    /**
     * Makes UpgradeHelper.showUpdateDialog run at most once per instance, while the announcement
     * and clipboard steps run on every completed pass.
     */
    private var agreementChecked = false
    /**
     * Set when the agreement step lets the chain continue and never reset, so canShowPopup stays
     * false until the first completion.
     */
    private var started = false
    /**
     * Cleared only after an ad request made while save_user_flag is true; see checkNewUser.
     */
    private var isFirstRequestAdData = true
    private var upgradeHomeService: IAppUpgradeHomeService? = null
    /**
     * Time of the latest checkUpgradeDialog call, whether or not that call ran the check.
     */
    private var lastCheckTime = 0L

    /**
     * 用户协议弹窗
     */
    private var grantHelper: PermissionsGrantHelper? = null

    /**
     * 账号用户协议监测弹窗
     */
    private var pendingGrantHelper: PermissionsGrantHelper? = null

    /**
     * 保存账号协议标记
     */
    private fun saveAgreementKey(keys: String?, account: String?, controlVersion: Int?) {
        // An empty account leaves both the key list and the stored version untouched.
        if (TextUtils.isEmpty(account)) {
            return
        }
        // Each account sits between commas, so the contains(",id,") test in checkAccountAgreement
        // matches whole ids only: empty keys plus account 42 give ",42,", and adding 7 then gives
        // ",42,7,".
        if (keys.isNullOrEmpty()) {
            SpUtil.putStringOnBackground("privacy_account_group_keys", ",$account,")
        } else {
            SpUtil.putStringOnBackground(
                "privacy_account_group_keys",
                "$keys$account,"
            )
        }
        // A null control version is stored as 0.
        PermissionsGrantHelper.saveAgreementVersion(account, controlVersion ?: 0)
    }

    private fun checkAgreement(isPause: Boolean) {
        // Everything in this block runs only if requestAgreement reaches onComplete. It does not
        // while an account agreement dialog is shown, or when the agreement dialog is answered
        // without agreeing.
        requestAgreement {
            started = true
            if (!agreementChecked) {
                agreementChecked = true
                UpgradeHelper.showUpdateDialog(context)
            }
            AnnounceDialogManagement.getInstance().showAnnounceDialog((context as Activity), false)
            // The clipboard check, and the ad request behind it, are skipped while an update is
            // available.
            if (!UpgradeHelper.isUpdateAvailable()) {
                SharedTokenHelper.getInstance().checkClipboardContent(context as Activity) { hasClipboardContent: Boolean ->
                    LogUtils.debug(
                        BaseMainActivity.TAG,
                        "onRep hasClipboardContent: $hasClipboardContent"
                    )
                    checkNewUser(hasClipboardContent, isPause)
                }
            }
        }
    }

    private fun requestAgreement(onComplete: (() -> Unit)?) {
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // dialogs can be shown.
        RetrofitManager.getInstance().getApiService(AdApiService::class.java)
            .checkAgreementVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<AgreementResponse>() {
                override fun onSuccess(response: AgreementResponse) {
                    val entry = _extractAgreement(response)
                    val service =
                        HTAliasRouter.getInstance()
                            .getService(IStoreUserService::class.java)
                    val accountInfo = service?.getAccountInfo()
                    val account = accountInfo?.getUserId()
                    //检查用户协议
                    if (checkAccountAgreement(account, entry)) {
                        return
                    }
                    if (entry == null) {
                        onComplete?.invoke()
                        return
                    }
                    // With the agreement skipped, the server's control version is stored as the
                    // anonymous version that getAgreementVersion reads for users without an
                    // account id.
                    if (InitActivity.isAgreementSkipped()) {
                        SpUtil.pubIntegerOnBackground("agreement_version_code", entry.controlVersion)
                        onComplete?.invoke()
                        return
                    }
                    val version = getAgreementVersion(account)
                    val title = entry.title
                    val content = entry.content
                    val mainButtonDesc = entry.mainButtonDesc
                    val viceButtonDesc = entry.viceButtonDesc
                    val controlVersion = entry.controlVersion
                    // The dialog needs a complete entry, a positive control version newer than the
                    // stored one, and no existing helper. With control version 3, a stored 2 shows
                    // the dialog, while a stored 3 skips it and the chain goes on.
                    if (title.isNullOrEmpty() || content.isNullOrEmpty()
                        || mainButtonDesc.isNullOrEmpty() || viceButtonDesc.isNullOrEmpty()
                        || controlVersion <= 0 || controlVersion <= version
                        || grantHelper != null
                    ) {
                        onComplete?.invoke()
                        return
                    }
                    // grantHelper is never cleared, so later passes take the branch above straight
                    // to onComplete. Here onComplete runs only after the user agrees and
                    // StorePlatformInit has run.
                    grantHelper =
                        PermissionsGrantHelper((context as AppCompatActivity?)!!) { agree ->
                            if (agree) {
                                StorePlatformInit().init(ContextGetter.getContext())
                                onComplete?.invoke()
                            }
                        }
                    grantHelper!!.showAgreementDialog(entry)
                }

                // On a network failure only the account check runs, with no entry, so any key
                // saved there gets control version 0.
                override fun onFailure(e: Throwable) {
                    super.onFailure(e)
                    val service =
                        HTAliasRouter.getInstance()
                            .getService(IStoreUserService::class.java)
                    val accountInfo = service?.getAccountInfo()
                    val account = accountInfo?.getUserId()
                    //检查用户协议
                    if (checkAccountAgreement(account, null)) {
                        return
                    }
                    onComplete?.invoke()
                }
            })
    }

    private fun _extractAgreement(response: AgreementResponse): AgreementEntry? {
        // Only a response with code 200 and non-null data yields an entry.
        if (response.code == 200 && response.data != null) {
            return response.data
        }
        return null
    }

    private fun checkUpgrade(isPause: Boolean) {
        // The service is looked up until found and then cached; canShowPopup, onPermissionsResult
        // and dismissUpgrade use the same reference.
        if (upgradeHomeService == null) {
            upgradeHomeService = HTAliasRouter.getInstance().getService(IAppUpgradeHomeService::class.java)
        }
        val service = upgradeHomeService
        // Without an upgrade service, the agreement check runs at once instead of after the
        // upgrade dialog.
        if (service == null) {
            checkAgreement(isPause)
            return
        }
        service.setUpgradeDialogListener(object : IUpgradeDialogListener {

            override fun onDialogShow(show: Boolean) {
            }

            override fun onDialogDismiss(dismissed: Boolean) {
                // Runs the agreement check whatever the dismissed value is.
                checkAgreement(isPause)
            }
        })
        service.checkAppUpgrade(context)
    }

    /**
     * 账号用户协议监测
     */
    private fun checkAccountAgreement(account: String?, entry: AgreementEntry?): Boolean {
        // Returns true when the agreement flow must stop: an account agreement dialog is now
        // showing, or a logged-in account has an empty token. An empty account id returns false,
        // so the normal flow goes on.
        if (TextUtils.isEmpty(account)) {
            return false
        }
        val service =
                HTAliasRouter.getInstance()
                        .getService(IStoreUserService::class.java)
        //取已保存的账号标记
        val userKeys: String = SpUtil.getString("privacy_account_group_keys", "")
        val key = ",$account,"
        // When no login is reported, an empty key list records the account with the anonymous
        // version and shows no dialog. An account already listed passes, and any other account
        // gets the account agreement dialog.
        if (service?.getAccountInfo()?.isLogin() != true) {
            //是否存在账号标记
            if (userKeys.isNullOrEmpty()) {
                //取匿名版本号
                val version = SpUtil.getInt("agreement_version_code", 0)
                //保存账号标记
                saveAgreementKey(userKeys, account, version)
                return false
            }
            if (userKeys.contains(key)) {
                return false
            }
            // Prevents a second account dialog while one is open; it is cleared in the callback,
            // so a later pass can ask again after a refusal.
            if (pendingGrantHelper == null) {
                pendingGrantHelper =
                    PermissionsGrantHelper((context as AppCompatActivity?)!!) { agree ->
                        pendingGrantHelper = null
                        if (agree) {
                            //保存账号标记
                            saveAgreementKey(userKeys, account, entry?.controlVersion)
                            //上传本地同意日志
                            val personalService = HTAliasRouter.getInstance()
                                    .getService(IPersonalService::class.java)
                            personalService?.uploadAgreementRecord(
                                    "EVENT_TYPE_AGREE",
                                    (entry?.controlVersion ?: 0).toString(), System.currentTimeMillis()
                            )
                        }
                    }
                pendingGrantHelper!!.showAccountAgreementDialog(account)
            }
            return true
        }
        // A logged-in account with an empty token halts the chain without being recorded.
        if (service?.getToken()?.isEmpty() == true) {
            return true
        }
        // Logged-in accounts with a token are added to the key list without any dialog.
        if (!userKeys.contains(key)) {
            //保存账号标记
            saveAgreementKey(userKeys, account, entry?.controlVersion)
        }
        return false
    }

    private fun getAgreementVersion(account: String?): Int {
        if (TextUtils.isEmpty(account)) {
            return SpUtil.getInt("agreement_version_code", 0)
        }
        var version: Int
        try {
            // Per-account versions are a JSON object of id to version: with {"42":"3"}, account 42
            // gets 3 and any other account gets 0. Any exception while parsing falls back to the
            // anonymous version.
            val verCodesAll = SpUtil.getString("agreement_version_code_all", "")
            var map: MutableMap<String?, String?>? = HashMap()
            if (!verCodesAll.isNullOrEmpty()) {
                map = Gson().fromJson(
                    verCodesAll,
                    map!!.javaClass
                )
            }
            version = map!![account]?.toInt() ?: 0
        }catch (e:Exception){
            reportException(e)
            version = SpUtil.getInt("agreement_version_code", 0)
        }
        return version
    }

    private fun checkNewUser(hasClipboardContent: Boolean, isPause: Boolean) {
        // save_user_flag is read asynchronously, and nothing is requested when isPause is true.
        SpUtil.getBooleanAsync("save_user_flag", false, object : SpUtil.SpResultSubscriber() {
            override fun onSuccess(aBoolean: Any) {
                handleSuccess(aBoolean as Boolean)
            }

            private fun handleSuccess(aBoolean: Boolean) {
                LogUtils.debug(
                    BaseMainActivity.TAG,
                    "onSuccess: isFirstRequestAdData = " + isFirstRequestAdData + ", isNewUser = " + aBoolean
                        .toString() + ", hasClipboardContent = " + hasClipboardContent + ", isPause = " + isPause
                )
                if (isPause) {
                    return
                }
                // Ads are requested only without clipboard content and while isFirstRequestAdData
                // holds. A false flag requests and leaves it true, so later passes can request
                // again; a true flag requests and clears it, so it happens once.
                if (!hasClipboardContent && !aBoolean && isFirstRequestAdData) {
                    presenter.requestAdData(false)
                } else if (!hasClipboardContent && isFirstRequestAdData) {
                    isFirstRequestAdData = false
                    presenter.requestAdData(false)
                }
            }
        })
    }

    /**
     * True only after the agreement chain has completed once and while neither the agreement
     * dialog nor the upgrade dialog is showing.
     */
    fun canShowPopup(): Boolean =
            started && (grantHelper == null || !grantHelper!!.isDialogShowing()) && (upgradeHomeService == null || !upgradeHomeService!!.isUpgradeDialogShowing())

    fun checkUpgradeDialog(isPause: Boolean) {
        // lastCheckTime is updated on every call, so calls closer than 5000 ms apart keep
        // deferring the check. For calls at 0, 3000 and 7000 ms, only the first runs, since 7000 -
        // 3000 is 4000.
        if (System.currentTimeMillis() - lastCheckTime > 5000) {
            checkUpgrade(isPause)
        }
        lastCheckTime = System.currentTimeMillis()
    }

    fun onPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // This and dismissUpgrade do nothing until checkUpgrade has found the upgrade service.
        upgradeHomeService?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun dismissUpgrade() {
        upgradeHomeService?.dismissUpgradeDialog()
    }
}
