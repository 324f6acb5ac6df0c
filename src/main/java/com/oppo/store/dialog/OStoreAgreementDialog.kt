/*
 * Takes part in the dialog manager's queue as a home-page, entry-level dialog checked once per
 * session. It decides whether to show an updated agreement statement. check() fetches the
 * agreement entry from the server, keeps the outcome in agreementResult and agreementEntry, and
 * tells DialogControlManager whether a statement is needed. show() later replays that stored
 * outcome with realShow true, so PermissionsGrantHelper displays the statement. The decision
 * compares the server's controlVersion with a locally stored version, which is read per account
 * from a JSON map when an ssoid exists.
 */
package com.oppo.store.dialog

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.business.personal.service.IPersonalService
import com.heytap.store.dialogmanager.DialogControlManager
import com.heytap.store.dialogmanager.IDialog
import com.heytap.store.dialogmanager.constant.DialogCheckPeriodType
import com.heytap.store.dialogmanager.constant.DialogPageType
import com.heytap.store.dialogmanager.constant.DialogParentType
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.usercenter.IStoreUserService
import com.oppo.http.RetrofitManager
import com.oppo.store.ContextGetter
import com.oppo.store.SplashActivity
import com.oppo.store.app.StorePlatformInit
import com.oppo.store.bean.AgreementResponse
import com.oppo.store.http.api.AdApiService
import com.oppo.store.util.PermissionsGrantHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * context must be a live Activity for showing, and an AppCompatActivity wherever a
 * PermissionsGrantHelper is built, because it is cast.
 */
class OStoreAgreementDialog(val context: Context, val priority: Int, @get:JvmName("childType") val childType: String) : IDialog<String> {

    val logTag = "OStoreAgreementDialog"
    /**
     * Set once the first request answers, so a later check() reports failure at once without
     * another network call.
     */
    var checked = false
    /**
     * Returned by isShowable; it is true only when showWithEntry found a complete entry with a
     * newer version.
     */
    private var agreed = false
    private var helper: PermissionsGrantHelper? = null
    private var actionHelper: PermissionsGrantHelper? = null
    /**
     * Stays null until the request completes. It becomes true on any successful HTTP result, even
     * when no entry was kept, and false on failure.
     */
    private var agreementResult: Boolean? = null
    /**
     * Null unless the response code was 200 with data present.
     */
    private var agreementEntry: PermissionsGrantHelper.AgreementEntry? = null

    override fun getParentType(): DialogParentType {
        return DialogParentType.ENTER
    }

    override fun getPageType(): DialogPageType {
        return DialogPageType.HOME
    }

    override fun getChildType(): String {
        return childType
    }

    override fun getCheckPeriodType(): DialogCheckPeriodType {
        return DialogCheckPeriodType.SESSION_ONLY
    }

    /**
     * Gives up and reports a dismiss when the context is not an unfinished Activity. Otherwise it
     * reports the dialog as shown and replays the stored request outcome with realShow true,
     * passing empty callbacks because the manager was already answered during check().
     */
    private fun realShow() {
        LogUtils.logWithTag("IBaseAnnounceDialog", "OStoreAgreementDialog---realShow")
        if (context !is Activity || context.isFinishing) {
            dismissAgreement()
            return
        }
        DialogControlManager.onDialogShown(this)
        // ------------------------------------------------------ 请求返回 优先使用请求结果 ------------------------------------------------------
        if (agreementResult == true) {
            showWithEntry(agreementEntry,true){
            }
            return
        }
        if (agreementResult == false) {
            fallbackShow(true){
            }
            return
        }
    }

    /**
     * Must run before show(): the block it passes is answered from showWithEntry or fallbackShow,
     * and that answer is what reaches the dialog manager.
     */
    fun check() {
        if (checked) {
            LogUtils.logWithTag("IBaseAnnounceDialog", "OStoreAgreementDialog---checkData-已经检测过")
            DialogControlManager.onDialogRequestFailed(this)
            return
        }
        requestAgreementVersion(context) { status ->
            LogUtils.logWithTag("IBaseAnnounceDialog", "OStoreAgreementDialog---checkData$status")
            checked = true
            agreed = status
            if (status) {
                DialogControlManager.onDialogRequestSuccess(this)
            } else {
                DialogControlManager.onDialogRequestFailed(this)
            }
        }
    }

    override fun isShowable(): Boolean {
        return agreed
    }

    override fun show() {
        realShow()
    }

    private fun dismissAgreement() {
        LogUtils.logWithTag("IBaseAnnounceDialog", "OStoreAgreementDialog---dismiss")
        DialogControlManager.onDialogDismissed(this)
    }

    /**
     * With no ssoid it reads the global version. Otherwise it parses agreement_version_code_all as
     * a JSON object of ssoid to string version. For example, {"123":"5"} with ssoid "123" gives 5,
     * and a missing key gives 0. Any parse or number error is reported and falls back to the
     * global version.
     */
    private fun getAgreementVersion(ssoid: String?): Int {
        if(TextUtils.isEmpty(ssoid)){
            return SpUtil.getInt("agreement_version_code",0)
        }
        return try {
            val jsonStr = SpUtil.getString("agreement_version_code_all","")
            var dataMap:MutableMap<String?,String?> = HashMap()
            if (!jsonStr.isNullOrEmpty()) {
                dataMap = Gson().fromJson(jsonStr, dataMap.javaClass)
            }
            val targetValue = dataMap[ssoid]
            targetValue?.toInt() ?: 0
        }catch (e: Exception){
            reportException(e)
            SpUtil.getInt("agreement_version_code",0)
        }
    }

    private fun requestAgreementVersion(context: Context, block: (status: Boolean) -> Unit) {
        // The request runs on the IO scheduler and answers on the main thread, so helper creation
        // and dialog-manager calls happen on the UI thread.
        val request = RetrofitManager.getInstance().create(AdApiService::class.java).checkAgreementVersion()
        val sub = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        sub.subscribe(object : HttpResultSubscriber<AgreementResponse>() {
            override fun onSuccess(data: AgreementResponse) {
                // A non-200 code or missing data keeps a null entry, which showWithEntry then
                // answers with false.
                val obj = if (data.code == 200 && data.data != null) data.data else null
                agreementResult = true
                agreementEntry = obj
                showWithEntry(agreementEntry,false,block)
            }

            override fun onFailure(th: Throwable) {
                super.onFailure(th)
                agreementResult = false
                fallbackShow(false,block)
            }
        })
    }

    /**
     * Always answers the block with false, so a failed request never makes the dialog showable.
     */
    private fun fallbackShow(realShow:Boolean,block: ((status: Boolean) -> Unit)?){
        val userService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
        userService?.getAccountInfo()?.getSsoid()
        block?.invoke(false)
    }


    /**
     * With realShow false it only answers the block: true means the statement should be shown.
     * With realShow true it reports the dialog shown and displays the statement instead.
     */
    private fun showWithEntry(agreementEntry: PermissionsGrantHelper.AgreementEntry?,realShow: Boolean,block: ((status: Boolean) -> Unit)?){
        //判断账号状态
        val userService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
        val ssoid = userService?.getAccountInfo()?.getSsoid()
        val logUtils = LogUtils
        logUtils.log("$logTag  checkAgreementVersion 逻辑展示")
        if(agreementEntry == null){
            block?.invoke(false)
            logUtils.log("$logTag  agreementEntry 也不存在")
            return
        }
        // On the app's first start the server version is stored as the global version and nothing
        // is shown. As a result, only later version increases trigger the statement.
        if (SplashActivity.isFirstStart()) {
            SpUtil.pubIntegerOnBackground("agreement_version_code", agreementEntry.controlVersion)
            logUtils.log("$logTag  InitActivity.isFirstStart 是初次展示")
            block?.invoke(false)
            return
        } else {
            // 获取版本号
            val targetVersionCode = getAgreementVersion(ssoid)
            // 两个都存在，不存在的话，不展示弹窗，走原有无弹窗逻辑
            // 接口下发版本号 大于 本地存储版本号  时才唤起协议弹窗
            // 非第一次展示协议，版本号比协议要高则展示弹窗
            val title = agreementEntry.title
            val message = agreementEntry.content
            val agreBtn = agreementEntry.mainButtonDesc
            val exitBtn = agreementEntry.viceButtonDesc
            val versionCode = agreementEntry.controlVersion
            // All four texts must be non-empty and the server version must exceed the stored one.
            // For example, stored 3 and server 4 shows the statement, while server 3 falls through
            // to the final check below.
            if (title.isNullOrEmpty() || message.isNullOrEmpty() || agreBtn.isNullOrEmpty() || exitBtn.isNullOrEmpty() || versionCode <= 0 || versionCode <= targetVersionCode) {

            }else{
                // Built once and reused, so repeated calls share one helper and its agree
                // callback.
                if (actionHelper == null) {
                    actionHelper = PermissionsGrantHelper(context as AppCompatActivity) { status -> onAgreeResult(status) }
                }
                logUtils.log("$logTag  尝试执行存储在互联网的行为")
                if(realShow){
                    LogUtils.logWithTag("IBaseAnnounceDialog", "OStoreAgreementDialog---开始弹窗")
                    DialogControlManager.onDialogShown(this)
                    actionHelper?.showAgreementStatement(agreementEntry)
                    return
                }else{
                    block?.invoke(true)
                    return
                }
            }
        }
        // 如果在前面的条件分支用 return 直接返回的话，这里必定不会执行到
        if(actionHelper?.isBottomSheetShowing() != true){
            logUtils.log("$logTag  一切判定都没有生效，执行到最后的兜底返回")
            block?.invoke(false)
        }
    }

    /**
     * On agreement it initialises Glide, then waits 150 ms before reporting the dismiss so the
     * manager can move on.
     */
    private fun onAgreeResult(status: Boolean) {
        LogUtils.log("$logTag  尝试执行存储在互联网的行为， 获取到了回调")
        if (status) {
            StorePlatformInit().initGlide(ContextGetter.getContext())
            postDelayed(150L) {
                dismissAgreement()
            }
        }
    }

    /**
     * Keys form a comma-wrapped list: empty keys with ssoid 123 give ",123,", and adding 456 gives
     * ",123,456,". The account's version is also saved, with a null code stored as 0. An empty
     * ssoid changes nothing.
     */
    private fun saveAccountKeys(keys:String?,ssoid:String,code:Int?){
        if(TextUtils.isEmpty(ssoid)){
        }else{
            if (keys == null || keys.isEmpty()) {
                SpUtil.putStringOnBackground("privacy_account_group_keys", ",$ssoid,")
            }else{
                SpUtil.putStringOnBackground("privacy_account_group_keys", keys + ssoid + ",")
            }
            PermissionsGrantHelper.saveAgreementVersionForAccount(
                ssoid,
                code?: 0
            )
        }
    }

    // 账号维度的协议确认：账号未记录在本地键列表中时弹出协议
    private fun checkAccountAgreement(context: Context, ssoid: String, entry: PermissionsGrantHelper.AgreementEntry?, isRealShow: Boolean): Boolean {
        // Returns true when an account-level privacy prompt is needed. An empty ssoid never needs
        // one.
        if (TextUtils.isEmpty(ssoid)) {
            return false
        }
        val userService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
        val keys = SpUtil.getString("privacy_account_group_keys", "")
        // Wrapping in commas makes contains match whole ids only, so "12" does not match inside
        // ",123,".
        val accountKey = ",$ssoid,"
        // A logged-in user with an empty token needs the prompt. Any other logged-in user is
        // recorded silently with the entry's version.
        if (userService != null && userService.isLogin()) {
            if (userService.getUserToken().isNullOrEmpty()) {
                return true
            }
            if (!keys.contains(accountKey)) {
                saveAccountKeys(keys, ssoid, entry?.controlVersion)
            }
            return false
        }
        // When nothing is recorded yet, the first account is saved with the global version instead
        // of being prompted.
        if (keys.isNullOrEmpty()) {
            val versionCode = SpUtil.getInt("agreement_version_code", 0)
            saveAccountKeys(keys, ssoid, versionCode)
            return false
        }
        if (!keys.contains(accountKey)) {
            // The helper is created once; on agreement it clears itself, records the key and a
            // privacy event, then reports the dismiss.
            if (helper == null) {
                helper = PermissionsGrantHelper(context as AppCompatActivity) { status ->
                    if (status) {
                        helper = null
                        saveAccountKeys(keys, ssoid, entry?.controlVersion)
                        val personalService = HTAliasRouter.getInstance().getService(IPersonalService::class.java)
                        personalService?.recordPrivacyEvent(
                            "EVENT_TYPE_AGREE",
                            (entry?.controlVersion ?: 0).toString(),
                            System.currentTimeMillis()
                        )
                        dismissAgreement()
                    }
                }
            }
            // Without isRealShow it only reports that a prompt is needed, without displaying
            // anything.
            if (isRealShow) {
                LogUtils.logMessage("OStoreAgreementDialog---开始弹窗")
                DialogControlManager.onDialogShown(this)
                helper?.showPrivacyStatement(ssoid)
            }
            return true
        }
        return false
    }

}
