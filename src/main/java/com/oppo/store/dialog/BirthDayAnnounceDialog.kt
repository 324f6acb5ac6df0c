/*
 * Decides whether a home-page birthday announcement dialog may be shown and tells
 * DialogControlManager when it is ready. checkLoginThenFetch checks login, and either outcome
 * calls fetchBanner. That method zips the birthday announcement request, or an empty response when
 * logged out, with a locally saved user flag into one MainResponceEntity; the work runs on the io
 * scheduler and the result arrives on the main thread. A present bean and an Activity context lead
 * to a resource download, and only a successful download that passes the child-account check sets
 * canShow and reports success; the other branches call skipDialog. show later hands the stored
 * bean to dialogShowListener, and updateResponse lets a caller replace the data and set canShow
 * directly.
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
import com.oppo.store.bean.BirthdayAnnounceResponse
import com.oppo.store.http.api.ServerApiService
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.AnnounceBeanConverseUtil
import com.oppo.store.util.MainResponceEntity
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * dialogShowListener receives this dialog and the bean when shown. When it is null, the request
 * branches end in skipDialog instead of reporting success, and show does nothing.
 */
class BirthDayAnnounceDialog(
    val context: Context,
    val priority: Int,
    private val childType: String,
    val dialogShowListener: ((BirthDayAnnounceDialog, AnnounceDialogBean?) -> Unit)? = null
) : IBaseAnnounceDialog() {

    /*
    * 是否能显示
    * true：条件都满足，可以展示
    * false：不满足条件，不能展示
    * */
    private var canShow: Boolean = false
    //生日礼弹窗的数据
    private var responseEntity: MainResponceEntity? = null

    /**
     * show forwards this to showDialog as isNewUser, and no method of this class changes it from
     * false.
     */
    private var isNewUserAd: Boolean = false
    override fun getChildType(): String {
        return this.childType
    }

    /**
     * These three overrides give a fixed classification: enter-type parent, home page, all check
     * periods.
     */
    override fun getParentType(): DialogParentType {
        return DialogParentType.ENTER
    }

    override fun getPageType(): DialogPageType {
        return DialogPageType.HOME
    }

    override fun getCheckPeriodType(): DialogCheckPeriodType {
        return DialogCheckPeriodType.ALL_PERIODS
    }

    /**
     * 检测是否登录
     */
    fun checkLoginThenFetch() {
        // Both callbacks fetch data. The login result only decides whether the server birthday
        // endpoint is queried or an empty local response is used.
        UserCenterProxy.getInstance().login(false,
            object : ILoginCallback {
                override fun onLoginFailed() {
                    fetchBanner(false)
                }

                override fun onLoginSuccessed() {
                    fetchBanner(true)
                }


            }
        )
    }



    /**
     * 获取banner数据
     */
    fun getBannerData(subscriber: HttpResultSubscriber<MainResponceEntity>, isLogin: Boolean) {
        val mainResponceEntity = MainResponceEntity()
        // When logged out, this emits one BirthdayAnnounceResponse(null, null) and completes, so
        // zip still gets its pair and dialogThird stays null.
        var observableUserBirth =if (isLogin) RetrofitManager.getInstance().create(ServerApiService::class.java).userBirthdayAnnounce else Observable.create { emitter: ObservableEmitter<BirthdayAnnounceResponse> ->
            //没有登录，为空
            emitter.onNext(BirthdayAnnounceResponse(null,null))
            emitter.onComplete()
        }

        //查询出本地是否是保存过用户的标记
        val observableGetSaveUser = Observable.create<Boolean> { emitter: ObservableEmitter<Boolean> ->
            emitter.onNext(
                SpUtil.getBoolean(
                    "save_user_flag",
                    false
                )
            )
            emitter.onComplete()
        }
        // Sets dialogThird only when the response carries data, and returns the same entity built
        // above. On a logged-in run with the flag still false, it writes true in the background; a
        // later logged-in run then reads true and skips the write.
        val detailResponseFunction: (BirthdayAnnounceResponse, Boolean) -> MainResponceEntity =
            { announceResponse:BirthdayAnnounceResponse, localSaveUserFlag:Boolean ->
                //转换生日礼数据
                if(announceResponse.data!=null){
                    LogUtils.d("IBaseAnnounceDialog","NewUserAnnounceDialog---命中生日礼")
                    mainResponceEntity.dialogThird = AnnounceBeanConverseUtil.convertBirthday(announceResponse.data)
                }

                if (isLogin && !localSaveUserFlag) {
                    SpUtil.putBooleanOnBackground(
                        "save_user_flag",
                        true
                    )
                }
                mainResponceEntity
            }
        // throttleFirst drops any further combined item within two seconds of the first.
        // subscribeOn puts the request and SpUtil read on io, and observeOn delivers the
        // subscriber callbacks on the main thread.
        Observable.zip(
            observableUserBirth,
            observableGetSaveUser,
            BiFunction(detailResponseFunction)
        )
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io()) // 网络请求线程
            .observeOn(AndroidSchedulers.mainThread()) // 回调线程
            .subscribe(subscriber)
    }

    private fun fetchBanner(isLogin: Boolean) {
        subscribeBanner(object : HttpResultSubscriber<MainResponceEntity>() {
            override fun onSuccess(mainResponceEntity: MainResponceEntity) {
                // Stored before the checks so that show and the download callback below read this
                // entity later.
                responseEntity = mainResponceEntity
                if (mainResponceEntity.dialogThird != null) {
                    val bean: AnnounceDialogBean? =
                        mainResponceEntity.dialogThird
                    if (context is Activity) {
                        //加载资源，加载成功之后，才显示弹框
                        if (bean != null) {
                            // The callback re-reads responseEntity rather than using bean, so a
                            // replacement made through updateResponse before it runs is what gets
                            // checked.
                            downloadBirthdaySource(bean) { isLoadSource: Boolean ->
                                //如果下载成功，就按照原来的步骤，校验是否能弹框
                                if (responseEntity?.dialogThird != null && dialogShowListener != null) {
                                    if (isLoadSource) {
                                        //如果是儿童账号，且未登录，则不展示
                                        if (UserCenterProxyUtils.isChildAccount()) {
                                            val token: String? = UserCenterProxyUtils.getToken()
                                            if (token.isNullOrEmpty()) {
                                                LogUtils.d(
                                                    "IBaseAnnounceDialog",
                                                    "BirthDayAnnounceDialog---儿童账号不展示"
                                                )
                                                skipDialog()
                                                return@downloadBirthdaySource
                                            }
                                        }
                                        LogUtils.d(
                                            "IBaseAnnounceDialog",
                                            "BirthDayAnnounceDialog---可以弹窗"
                                        )
                                        // canShow is set before the manager is notified, so
                                        // isShowable already returns true at that point.
                                        canShow = true
                                        DialogControlManager.onDialogRequestSuccess(this@BirthDayAnnounceDialog)
                                    } else {
                                        skipDialog()
                                    }
                                } else {
                                    skipDialog()
                                }
                            }
                        } else {
                            skipDialog()
                        }
                    } else {
                        skipDialog()
                    }
                } else {
                    skipDialog()
                }
            }

            // Any error from the request or the combiner ends in skipDialog, the same as an empty
            // result.
            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                t.printStackTrace()
                LogUtils.d("IBaseAnnounceDialog", "BirthDayAnnounceDialog---失败")
                skipDialog()
            }
        }, isLogin)
    }

    /**
     * Does nothing without a listener. Otherwise it marks the dialog shown before handing over the
     * bean.
     */
    private fun showDialog(bean: AnnounceDialogBean?, isNewUser: Boolean) {
        if (dialogShowListener != null) {
            LogUtils.d("IBaseAnnounceDialog", "BirthDayAnnounceDialog---开始弹窗")
            markShown()
            dialogShowListener.invoke(this, bean)
        }

    }

    /**
     * canShow takes updateNewUser only when a dialogThird and a listener are present. For example,
     * a bean with updateNewUser false gives canShow false and then skipDialog. Without data,
     * canShow keeps its previous value and the dialog is skipped.
     */
    fun updateResponse(mainResponseEntity: MainResponceEntity, updateNewUser: Boolean) {
        responseEntity = mainResponseEntity
        if (responseEntity?.dialogThird != null && dialogShowListener != null) {
            canShow = updateNewUser
            if (canShow) {
                LogUtils.d("IBaseAnnounceDialog", "BirthDayAnnounceDialog---可以弹窗")
                DialogControlManager.onDialogRequestSuccess(this)
            } else {
                LogUtils.d("IBaseAnnounceDialog", "BirthDayAnnounceDialog---不能弹窗")
                skipDialog()
            }
        } else {
            LogUtils.d("IBaseAnnounceDialog", "BirthDayAnnounceDialog---不能弹窗---数据为空")
            skipDialog()
        }
    }

    /**
     * Forwards to getBannerData with the same subscriber and login flag.
     */
    private fun subscribeBanner(
        subscriber: HttpResultSubscriber<MainResponceEntity>,
        isLogin: Boolean
    ) {
        getBannerData(subscriber,isLogin)
    }

    /**
     * Passes null when no response or no birthday bean has been stored.
     */
    override fun show() {
        showDialog(responseEntity?.dialogThird, isNewUserAd)
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Stays false until a fetch that passes every check, or a call to updateResponse with true and
     * a bean present.
     */
    override fun isShowable(): Boolean {
        return canShow
    }
}
