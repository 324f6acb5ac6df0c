/*
 * Decides whether the home-page newcomer announce dialog may appear, and passes its data to a
 * listener when the dialog manager shows it. A load starts from the login result or from
 * updateAndShow. It fetches the float-banner announce for positionId and pairs it with the stored
 * "save_user_flag" boolean. It then registers with DialogControlManager or skips. The response is
 * held in responseEntity and canShow until show() hands its dialogSecond to dialogShowListener.
 */
package com.oppo.store.dialog

import android.app.Activity
import android.content.Context
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.business.personal.sdk.util.UserCenterProxyUtils
import com.heytap.store.dialogmanager.DialogControlManager
import com.heytap.store.dialogmanager.constant.DialogCheckPeriodType
import com.heytap.store.dialogmanager.constant.DialogPageType
import com.heytap.store.dialogmanager.constant.DialogParentType
import com.heytap.store.platform.tools.LogUtils
import com.oppo.http.RetrofitManager
import com.oppo.store.bean.AnnounceDialogBean
import com.oppo.store.bean.FloatBannerResponse
import com.oppo.store.http.api.ServerApiService
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.AnnounceBeanConverseUtil
import com.oppo.store.util.MainResponceEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * childType is returned by getChildType. The dialog only proceeds when dialogShowListener is
 * non-null: without it, showPopAd and updateAndShow both end in skipDialog.
 */
class NewUserAnnounceDialog(
    val context: Context,
    val priority: Int,
    private val childType: String,
    val dialogShowListener: ((NewUserAnnounceDialog, canShow: Boolean, showData: AnnounceDialogBean?) -> Unit)? = null
) : IBaseAnnounceDialog() {

    //弹窗位id
    private val positionId: String = "210016"

    //新用户标识
    private var isNewUserAd: Boolean = false

    //是否展示弹窗
    private var canShow: Boolean = false

    /**
     * Holds the last loaded entity; show reads its dialogSecond, which stays null until showPopAd
     * or updateAndShow has run.
     */
    private var responseEntity: MainResponceEntity? = null

    private fun showPopAd(mainResponceEntity: MainResponceEntity) {
        this.responseEntity = mainResponceEntity
        val announceDialogBean = this.responseEntity?.dialogSecond
        if (announceDialogBean != null
            && context is Activity
        ) {
            downloadCommonSource(
                bannerDetails = announceDialogBean,
                isNewUser = true
            ) { canDownload ->
                this.responseEntity?.dialogSecond?.let {
                    // A null listener makes this let yield null, so the elvis branch below still
                    // calls skipDialog, just as when dialogSecond is null.
                    dialogShowListener?.let {
                        if (!canDownload) {
                            skipDialog()
                        } else {
                            // Non-child accounts always pass; a child account passes only with a
                            // non-empty token.
                            if (!UserCenterProxyUtils.isChildAccount()
                                || UserCenterProxyUtils.getToken().isNotEmpty() == true
                            ) {
                                LogUtils.log("IBaseAnnounceDialog", "NewUserAnnounceDialog---可以弹窗")
                                canShow = canDownload
                                // Inside these let lambdas the value is reached as it, so this
                                // still refers to the dialog being registered.
                                DialogControlManager.onDialogRequestSuccess(this)
                            } else {
                                LogUtils.log("IBaseAnnounceDialog", "NewUserAnnounceDialog---儿童账号不展示")
                                skipDialog()
                            }
                        }
                    }
                } ?: run {
                    skipDialog()
                }
            }
        } else {
            skipDialog()
        }
    }

    override fun show() {
        showDialog(responseEntity?.dialogSecond, isNewUserAd)
    }

    private fun showDialog(details: AnnounceDialogBean?, isNewUserAd: Boolean?) {
        LogUtils.log("IBaseAnnounceDialog", "NewUserAnnounceDialog---开始弹窗")
        // Marked as shown before the listener runs, so the listener sees an already-recorded
        // display.
        markShown()
        dialogShowListener?.run {
            this(this@NewUserAnnounceDialog, true, details)
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Takes an entity loaded elsewhere and a show decision from the caller, bypassing both the
     * fetch and the resource download in showPopAd.
     */
    fun updateAndShow(mainResponseEntity: MainResponceEntity, canShow: Boolean) {
        this.responseEntity = mainResponseEntity
        val announceDialogBean = responseEntity?.dialogSecond
        if (announceDialogBean != null && dialogShowListener != null) {
            this.canShow = canShow
            if (canShow) {
                LogUtils.log("IBaseAnnounceDialog", "NewUserAnnounceDialog---可以弹窗")
                DialogControlManager.onDialogRequestSuccess(this@NewUserAnnounceDialog)
            } else {
                LogUtils.log("IBaseAnnounceDialog", "NewUserAnnounceDialog---不能弹窗")
                skipDialog()
            }
        } else {
            LogUtils.log("IBaseAnnounceDialog", "NewUserAnnounceDialog---不能弹窗---数据为空")
            skipDialog()
        }
    }

    /**
     * 标识弹窗所处父类型,属于某一大类别
     */
    override fun getParentType() = DialogParentType.NEW_COMER

    /**
     * 标识弹窗弹出的界面
     */
    override fun getPageType() = DialogPageType.HOME

    /**
     * 标识父类型下的子类型（如首页下广告弹窗和升级弹窗）
     */
    override fun getChildType() = childType

    /**
     * 是否可以展示弹窗
     */
    override fun isShowable(): Boolean {
        return canShow
    }

    /**
     * 频控类型
     */
    override fun getCheckPeriodType() = DialogCheckPeriodType.ALL_PERIODS

    /**
     * Calls login with false. Both outcomes load the announce; isLogin only controls whether the
     * flag is written afterwards.
     */
    fun registerLoginCallback() {
        UserCenterProxy.getInstance().login(false, object : ILoginCallback {
            override fun onLoginFailed() {
                loadAnnounceForLogin(false)
            }

            override fun onLoginSuccessed() {
                loadAnnounceForLogin(true)
            }
        })
    }

    private fun loadAnnounceForLogin(isLogin: Boolean) {
        loadAnnounce(object : HttpResultSubscriber<MainResponceEntity>() {
            override fun onSuccess(mainResponceEntity: MainResponceEntity) {
                showPopAd(mainResponceEntity)
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                e.printStackTrace()
                LogUtils.log("IBaseAnnounceDialog", "NewUserAnnounceDialog---儿童账号不展示")
                skipDialog()
            }
        }, isLogin)
    }

    private fun loadAnnounce(subscriber: HttpResultSubscriber<MainResponceEntity>, isLogin: Boolean) {
        subscribeAnnounce(subscriber, isLogin)
    }

    /**
     * Example: flag false, logged in, data present gives dialogSecond set and the flag saved as
     * true, so the next load leaves dialogSecond null and showPopAd skips. The same case logged
     * out sets dialogSecond without saving the flag.
     */
    fun subscribeAnnounce(subscriber: HttpResultSubscriber<MainResponceEntity>, isLogin: Boolean) {
        // Created once per subscription; the combiner fills it in and returns it.
        val entity = MainResponceEntity()
        Observable.zip(
                RetrofitManager.getInstance().create(ServerApiService::class.java).getFloatBannerAnnounce(positionId, null),
                Observable.create<Boolean> {
                    it.onNext(SpUtil.getBoolean("save_user_flag", false))
                    it.onComplete()
                },
                BiFunction<FloatBannerResponse, Boolean, MainResponceEntity> { newUserAnnounce, isNewUserSave ->
                    isNewUserAd = isNewUserSave
                    if (!isNewUserSave && newUserAnnounce.data != null) {
                        entity.dialogSecond = AnnounceBeanConverseUtil.convertResponse(newUserAnnounce)
                    }
                    if (isLogin && !isNewUserSave) {
                        SpUtil.putBooleanOnBackground("save_user_flag", true)
                    }
                    entity
                }
            )
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

}
