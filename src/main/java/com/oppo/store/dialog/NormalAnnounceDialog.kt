/*
 * Decides whether to show a home-page announce dialog and hands it to DialogControlManager. The
 * usual path is checkLoginStatus, then requestAnnounce, then requestAnnounceData, then
 * checkAndShow. requestAnnounceData combines a server banner response, a stored login flag and the
 * locally saved announce records, and keeps the first announce not yet recorded. checkAndShow
 * waits for the resources to download, then reports success to the manager, which later calls
 * show(). onDataReady is a second entry that accepts ready-made data. Every rejected case ends in
 * skipDialog.
 */
package com.oppo.store.dialog

import android.app.Activity
import android.content.Context
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.business.personal.sdk.util.UserCenterProxyUtils
import com.heytap.store.dialogmanager.DialogControlManager
import com.heytap.store.dialogmanager.constant.DialogCheckPeriodType
import com.heytap.store.dialogmanager.constant.DialogPageType
import com.heytap.store.dialogmanager.constant.DialogParentType
import com.heytap.store.platform.tools.LogUtils
import com.oppo.http.RetrofitManager
import com.oppo.store.ContextGetter
import com.oppo.store.bean.AnnounceDialogBean
import com.oppo.store.bean.FloatBannerResponse
import com.oppo.store.db.entity.main.AnnounceBanners
import com.oppo.store.db.manager.DaoManager
import com.oppo.store.http.api.ServerApiService
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.AnnounceBeanConverseUtil
import com.oppo.store.util.MainResponceEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 普通公告弹窗
 */
class NormalAnnounceDialog(
    val context: Context,
    val priority: Int,
    @get:JvmName("getChildTypeValue")
    val childType: String,
    val dialogShowListener: ((NormalAnnounceDialog, Boolean?, AnnounceDialogBean?) -> Unit)? = null
) : IBaseAnnounceDialog() {
    /**
     * Only one of these two ids is sent with the request; GlobalParams.isCommunityAPP() decides
     * which.
     */
    private val appAnnounceId =
        "210017"
    private val communityAnnounceId =
        "510017"

    /**
     * show() reads dialogFirst from here, so it must hold the latest response before the manager
     * calls show().
     */
    private var responseEntity: MainResponceEntity? = null
    /**
     * Becomes true only in the download callback or in onDataReady, and isShowable() returns it.
     */
    private var canShow = false
    /**
     * Caches the last announce id checked by isAnnounceDisplayed; it starts at -1.
     */
    private var lastAnnounceId : Long = -1
    private var loggedIn = false

    private fun requestAnnounce(
        isLogin: Boolean
    ) {

        // A successful response goes to checkAndShow; a failure is logged and the dialog is
        // skipped.
        subscribeAnnounce(object : HttpResultSubscriber<MainResponceEntity>() {
            override fun onSuccess(mainResponceEntity: MainResponceEntity) {
                checkAndShow(mainResponceEntity)
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                e.printStackTrace()
                LogUtils.log("IBaseAnnounceDialog", "NormalAnnounceDialog---onFailure")
                skipDialog()
            }
        }, isLogin)
    }

    private fun checkAndShow(mainResponceEntity: MainResponceEntity) {
        // Stored before the checks so that the download callback can read it back later.
        responseEntity = mainResponceEntity

        val dialogAnnounce = mainResponceEntity.dialogFirst
        if (dialogAnnounce == null){
            skipDialog()
            return
        }

        // The dialog needs an Activity, so any other Context skips it.
        if (context !is Activity) {
            skipDialog()
            return
        }

        // The callback gets the download result as it, and reads responseEntity again because the
        // field may have been replaced while downloading.
        downloadCommonSource(dialogAnnounce, false) verification@{
            val entity = responseEntity
            if (entity?.dialogFirst == null || dialogShowListener == null) {
                skipDialog()
                return@verification
            }

            if (!it) {
                skipDialog()
                return@verification
            }

            // A child account with no token is never shown the dialog.
            if (UserCenterProxyUtils.isChildAccount() && UserCenterProxyUtils.getToken().isNullOrEmpty()) {
                LogUtils.log("IBaseAnnounceDialog", "NormalAnnounceDialog---儿童账号不展示")
                skipDialog()
                return@verification
            }

            LogUtils.log("IBaseAnnounceDialog", "NormalAnnounceDialog---可以弹窗")
            // Set before notifying the manager, so isShowable() already reports true during that
            // call.
            canShow = it
            DialogControlManager.onDialogRequestSuccess(this)
        }
    }

    private fun subscribeAnnounce(
        httpResultSubscriber: HttpResultSubscriber<MainResponceEntity>,
        isLogin: Boolean
    ) {
        requestAnnounceData(httpResultSubscriber, isLogin)
    }

    fun requestAnnounceData(
        subscriber: HttpResultSubscriber<MainResponceEntity>,
        isLogin: Boolean
    ) {
        // A fresh entity is built on each call; if no announce qualifies, dialogFirst stays null
        // and checkAndShow skips.
        val responseEntity = MainResponceEntity()
        // Each of the three sources emits once, so zip emits exactly one combined entity.
        val zip: Observable<MainResponceEntity> = Observable.zip(
            RetrofitManager.getInstance().getService(ServerApiService::class.java).getFloatBannerAnnounce(
                if (GlobalParams.isCommunityAPP()) communityAnnounceId else appAnnounceId,
                if (GlobalParams.RESERVE_EVENT_ID.isNullOrEmpty())
                    null else GlobalParams.RESERVE_EVENT_ID
            ),
            Observable.create<Boolean> { emitter ->
                emitter.onNext(
                    SpUtil.getBoolean("save_user_flag", false)
                )
                emitter.onComplete()
            },
            Observable.create<List<AnnounceBanners>> { emitter ->
                emitter.onNext(
                    DaoManager.getDaoSession(
                        ContextGetter.getContext()
                    ).announceBannersDao.loadAll()
                )
                emitter.onComplete()
            },
            { floatBannerResponse: FloatBannerResponse, loggedIn, all ->
                this.loggedIn = loggedIn

                // With no saved records, the whole server response is converted without any
                // filtering.
                if (all.isNullOrEmpty()) {
                    LogUtils.log("IBaseAnnounceDialog", "NormalAnnounceDialog---数据库没有")
                    responseEntity.dialogFirst =
                        AnnounceBeanConverseUtil.convertResponse(floatBannerResponse)
                } else {
                    // Takes the first detail not yet recorded. For example, saved ids 5 and 7 with
                    // details 5, 7, 9 pick 9. If every detail is recorded, dialogFirst stays null.
                    // If data or details is null, skipDialog runs here and the entity is still
                    // returned.
                    floatBannerResponse.data?.getOrNull(0)?.details?.let { details ->
                        for (detail in details) {
                            if (!isAnnounceDisplayed(all, detail.id)) {
                                responseEntity.dialogFirst =
                                    AnnounceBeanConverseUtil.convertDetail(detail)
                                LogUtils.log("IBaseAnnounceDialog", "NormalAnnounceDialog---不在数据库")
                                break
                            }
                        }
                    } ?: skipDialog()
                }

                // After a successful login whose flag was not stored yet, the flag is written in
                // the background, so a later request reads true.
                if (isLogin && !loggedIn) {
                    SpUtil.putBooleanOnBackground(
                        "save_user_flag",
                        true
                    )
                }
                responseEntity
            })

        // Repeat emissions within 2 seconds are dropped. Work runs on the IO scheduler, and the
        // subscriber is called on the main thread.
        zip
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                subscriber
            )
    }

    /**
     * 该公告是否已经胃显示过
     */
    fun isAnnounceDisplayed(announceBanners: List<AnnounceBanners>, id: Long?): Boolean {
        //如果没有检测出来，必须要标记一下已经取到了最后展示的公告ID，下次进行弹窗判断的时候避免重新读库操作
        if (id == null) {
            // A missing id counts as already displayed, so it is never chosen.
            return true
        } else {
            // The same id as the previous check returns true without scanning the list.
            if (lastAnnounceId == id) {
                return true
            } else {
                // A match records the id and returns true.
                announceBanners.forEach { banner ->
                    if (banner.announceId == id) {
                        lastAnnounceId = id
                        return true
                    }
                }
                // This second scan returns false, since the loop above found no match. The id is
                // still recorded, so an immediate repeat call with it returns true. For example,
                // id 9 absent gives false, then 9 again gives true.
                val containAnnounce = containsAnnounce(announceBanners, id)
                lastAnnounceId = id
                return containAnnounce
            }
        }
    }

    /**
     * A linear scan by announceId; an empty list gives false.
     */
    fun containsAnnounce(
        announceBanners: List<AnnounceBanners>,
        id: Long?
    ): Boolean {
        announceBanners.forEach { banner ->
            if (banner.announceId == id) {
                return true
            }
        }
        return false
    }

    /**
     * An alternative entry where the caller supplies both the data and the show decision, with no
     * download or child-account check.
     */
    fun onDataReady(mainResponseEntity: MainResponceEntity, canShow: Boolean) {
        this.responseEntity = mainResponseEntity
        val dialogAnnounce = mainResponseEntity.dialogFirst
        if (dialogAnnounce == null || dialogShowListener == null) {
            LogUtils.log("IBaseAnnounceDialog", "NormalAnnounceDialog---不能弹窗---数据为空")
            skipDialog()
            return
        }
        this.canShow = canShow
        // When canShow is false, the dialog is skipped even though the data is present.
        if (canShow) {
            LogUtils.log("IBaseAnnounceDialog", "NormalAnnounceDialog---可以弹窗")
            DialogControlManager.onDialogRequestSuccess(this)
        } else {
            LogUtils.log("IBaseAnnounceDialog", "NormalAnnounceDialog---不能弹窗")
            skipDialog()
        }
    }

    override fun isShowable(): Boolean = canShow

    /**
     * These fixed values place the dialog for the manager: the enter type, the home page, and
     * checks in all periods.
     */
    override fun getParentType(): DialogParentType = DialogParentType.ENTER

    override fun getPageType(): DialogPageType = DialogPageType.HOME

    /**
     * Returns the childType passed to the constructor.
     */
    override fun getChildType(): String = childType

    override fun getCheckPeriodType(): DialogCheckPeriodType = DialogCheckPeriodType.ALL_PERIODS

    override fun show() {
        LogUtils.log("IBaseAnnounceDialog", "NormalAnnounceDialog---showDialog")
        // isNewUserAd is always false on this path.
        displayDialog(responseEntity?.dialogFirst,false)
    }

    private fun displayDialog(details: AnnounceDialogBean?, isNewUserAd: Boolean?) {
        LogUtils.log("IBaseAnnounceDialog", "NormalAnnounceDialog---开始弹窗")
        // The dialog is marked as shown before the listener is invoked.
        markShown()
        dialogShowListener?.invoke(this, isNewUserAd, details)
    }

    override fun dismiss() {
        super.dismiss()
    }

    fun checkLoginStatus() {
        // Both login results start a request, and the result only sets isLogin.
        UserCenterProxy.getInstance().login(false, object : ILoginCallback {
            override fun onLoginFailed() {
                requestAnnounce(false)
            }

            override fun onLoginSuccessed() {
                requestAnnounce(true)
            }
        })
    }
}
