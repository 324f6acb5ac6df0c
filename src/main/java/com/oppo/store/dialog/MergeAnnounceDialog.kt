/*
 * Decides whether to show a home-page announcement popup and registers it with
 * DialogControlManager when it should appear. checkLoginStatus starts the chain, and the login
 * result flows into fetchAnnounceData. That method zips three sources: the float-banner network
 * response, a stored save_user_flag boolean, and the announcement ids recorded in the database.
 * From these it picks one announcement into the shared announceResponse. On the main thread,
 * handleAnnounceResponse vets that choice through checkAnnounceShow and an account check, then
 * either calls cancelShow or sets the flag behind canShow and adds the dialog; show later hands
 * the chosen bean to dialogShowListener.
 */
package com.oppo.store.dialog

import android.app.Activity
import android.content.Context
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.business.personal.own.utils.UserCenterProxyUtils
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
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MergeAnnounceDialog(
    val context: Context,
    val priority: Int,
    val page: String,
    private val childType: String,
    val dialogShowListener: ((dialog: MergeAnnounceDialog, newUserAd: Boolean?, announce: AnnounceDialogBean) -> Unit)? = null
): IBaseAnnounceDialog() {

    /**
     * Shared result holder. The zip combiner writes its announceDialogBean on an io thread and
     * returns this same instance, which handleAnnounceResponse and show then read on the main
     * thread.
     */
    private val announceResponse: MainResponceEntity = MainResponceEntity()
    private val bannerPositionId = "210017"
    /**
     * Despite its name, this holds the value passed to the checkAnnounceShow callback, and it is
     * set only on the path that adds the dialog; canShow returns it.
     */
    private var loggedIn = false
    private var savedUserFlag = false
    /**
     * Id checked by the latest shouldShowAnnounce call with a non-null id; it stays -1 until then.
     */
    private var lastAnnounceId = -1L

    override fun canShow() = loggedIn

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
        return DialogCheckPeriodType.ALL_PERIODS
    }
    /**
     * Both login outcomes load announcements and differ only in isLogin, which decides whether
     * save_user_flag gets written.
     */
    fun checkLoginStatus() {
        UserCenterProxy.getInstance().checkLogin(object : ILoginCallback {
            override fun onLoginFailed() {
                loadAnnounce(false)
            }
            override fun onLoginSuccessed() {
                loadAnnounce(true)
            }
        })
    }

    override fun show() {
        LogUtils.log("IBaseAnnounceDialog","NormalAnnounceDialog---showDialog")
        // Passes the bean chosen by the last fetch; handleAnnounceResponse only registers the
        // dialog when that bean was non-null.
        showAnnounceDialog(announceResponse.announceDialogBean) // 显示公告弹窗
    }

    private fun loadAnnounce(isLogin: Boolean) {
        subscribeAnnounceData(object : HttpResultSubscriber<MainResponceEntity>() {
            override fun onSuccess(mainResponceEntity: MainResponceEntity) {
                handleAnnounceResponse(mainResponceEntity)
            }

            // A failure from any zipped source, including the network call, ends here and cancels
            // the dialog.
            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                e.printStackTrace()
                LogUtils.log("IBaseAnnounceDialog","NormalAnnounceDialog---onFailure")
                cancelShow()
            }
        }, isLogin)
    }

    private fun subscribeAnnounceData(
        subscriber: HttpResultSubscriber<MainResponceEntity>,
        isLogin: Boolean
    ) {
        fetchAnnounceData(subscriber, isLogin)
    }

    fun fetchAnnounceData(
        subscriber: HttpResultSubscriber<MainResponceEntity>,
        isLogin: Boolean
    ) {
        val floatBannerObservable =
            RetrofitManager
                .getInstance()
                .create(ServerApiService::class.java)
                .getFloatBannerAnnounce(bannerPositionId)
        // Observable.create runs its lambda on subscription, so with subscribeOn(io) the database
        // and preference reads happen off the main thread.
        val dbObservable = Observable.create<List<AnnounceBanners>> { emitter ->
            val list = DaoManager.getInstance(ContextGetter.getContext())
                .announceBannersDao
                .loadAll()
            emitter.onNext(list)
            emitter.onComplete()
        }
        val userFlagObservable = Observable.create<Boolean> { emitter ->
            val flag = SpUtil.getBoolean("save_user_flag", false)
            emitter.onNext(flag)
            emitter.onComplete()
        }
        // zip waits for one item from each of the three sources before running the combiner.
        Observable.zip(
            floatBannerObservable,
            userFlagObservable,
            dbObservable,
            Function3 { floatBannerResponse: FloatBannerResponse, result: Boolean, announceBannersInDb: List<AnnounceBanners>? ->
                savedUserFlag = result
                if (!announceBannersInDb.isNullOrEmpty()) {
                    // Cleared first because announceResponse is reused across fetches; without
                    // this an earlier choice could survive when every detail is already recorded.
                    announceResponse.announceDialogBean = null
                    // Example: the database holds ids 1 and 2 and the details carry 1, 3, 4. Id 1
                    // is found and id 3 is not, so detail 3 is converted and the loop ends.
                    floatBannerResponse.data?.getOrNull(0)?.details?.let { details ->
                        for (fb in details) {
                            // shouldShowAnnounce returns true for ids already recorded, so this
                            // picks the first detail whose id is absent from the database and
                            // stops there. If every detail is recorded, announceDialogBean stays
                            // null.
                            if (!shouldShowAnnounce(announceBannersInDb, fb.id)) {
                                AnnounceBeanConverseUtil.convertDetail(fb).apply {
                                    announceResponse.announceDialogBean = this
                                }
                                LogUtils.log("IBaseAnnounceDialog","NormalAnnounceDialog---不在数据库")
                                break
                            }
                        }
                    } ?: cancelShow()
                } else {
                    // With no recorded ids, the whole response is converted instead of a single
                    // detail.
                    LogUtils.log("IBaseAnnounceDialog","NormalAnnounceDialog---数据库没有")
                    announceResponse.announceDialogBean =
                        AnnounceBeanConverseUtil.convertResponse(
                            floatBannerResponse
                        )
                }
                // The flag is raised only for a logged-in user who does not have it yet, and the
                // write runs in the background.
                if (isLogin && !result) {
                    SpUtil.putBooleanOnBackground("save_user_flag", true)
                }
                return@Function3 announceResponse
            })
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * 处理公告响应
     */
    private fun handleAnnounceResponse(mainResponceEntity: MainResponceEntity) {
        if (mainResponceEntity.announceDialogBean == null) {
            cancelShow()
            return
        }
        // mainResponceEntity is the same instance as announceResponse, so the inner null check on
        // announceResponse reads this same bean.
        val activityContext = mainResponceEntity.announceDialogBean
        if (context is Activity && activityContext != null) {
            checkAnnounceShow(activityContext, false
            ) { value ->
                if (announceResponse.announceDialogBean != null) {
                    if (dialogShowListener != null) {
                        // A false result from checkAnnounceShow cancels the dialog. A missing
                        // dialogShowListener or a bean cleared before the callback runs also falls
                        // through to cancelShow.
                        if (!value) {
                            cancelShow()
                            return@checkAnnounceShow
                        }
                        // A logged-in user whose account info is null or empty is cancelled as
                        // well.
                        if (UserCenterProxyUtils.isLogin()) {
                            if (UserCenterProxyUtils.getAccountInfo().isNullOrEmpty()) {
                                LogUtils.log("IBaseAnnounceDialog","NormalAnnounceDialog---儿童账号不展示")
                                cancelShow()
                                return@checkAnnounceShow
                            }
                        }
                        LogUtils.log("IBaseAnnounceDialog","NormalAnnounceDialog---可以弹窗")
                        // Set before addDialog, so canShow already returns true once the dialog is
                        // registered; value is always true here because a false value returned
                        // above.
                        loggedIn = value

                        DialogControlManager.addDialog(this)
                        return@checkAnnounceShow
                    }
                }
                cancelShow()
            }
        } else {
            cancelShow()
        }
    }

    /**
     * 显示公告弹窗
     */
    private fun showAnnounceDialog(
        details: AnnounceDialogBean,
        isNewUserAd: Boolean? = false
    ) {
        LogUtils.log("IBaseAnnounceDialog","NormalAnnounceDialog---开始弹窗")
        onShowStart()
        // isNewUserAd is always false on the path from show, since show relies on the default.
        dialogShowListener?.invoke(this, isNewUserAd, details)
    }

    /**
     * 检查公告是否已在数据库中记录（id 为空时视为已记录）
     */
    fun shouldShowAnnounce(announceBannersInDb: List<AnnounceBanners>, id: Long?): Boolean {

        // A null id returns true, so a detail without an id is never picked.
        id?.let { announceId ->
            if (this.lastAnnounceId == id) {
                return true
            }
            // Both operands perform the same search over announceId, and lastAnnounceId is updated
            // whatever the result.
            return (announceBannersInDb.any { banner ->
                banner.announceId == id
            } || containsAnnounceId(announceBannersInDb, id)).also {

                this.lastAnnounceId = announceId
            }
        }
        return true
    }

    /**
     * 检查是否包含公告ID
     */
    fun containsAnnounceId(announceBannersInDb: List<AnnounceBanners>, id: Long?): Boolean {
        // Linear scan that compares each banner's announceId with id; an empty list gives false.
        return announceBannersInDb.any { banner ->
            banner.announceId == id
        }
    }
}
