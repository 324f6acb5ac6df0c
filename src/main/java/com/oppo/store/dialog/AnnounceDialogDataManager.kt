/*
 * Decides which one of three announcement dialogs to show on the home screen, loads the data it
 * needs, and then tells that dialog to show while the other two are skipped. show() reuses the
 * cached response when there is one. Otherwise it runs a login check and calls getBannerData,
 * which zips five sources (two banner slots, the birthday endpoint, stored banners from the
 * database and a saved preference flag) into one MainResponceEntity. showDialogsFor then picks the
 * dialog, and downloadBirthdaySource or downloadCommonSource fetch its image or video before the
 * dialog's callback runs on the main thread.
 */
package com.oppo.store.dialog

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.splash.AdVideoCacheHelper
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.business.personal.sdk.util.UserCenterProxyUtils
import com.heytap.store.platform.imageloader.DownloadListener
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils
import com.oppo.http.RetrofitManager
import com.oppo.store.ContextGetter
import com.oppo.store.bean.AnnounceDialogBean
import com.oppo.store.bean.BirthdayAnnounceResponse
import com.oppo.store.bean.FloatBannerResponse
import com.oppo.store.config.CommonGlobalConfigViewModel
import com.oppo.store.db.entity.main.AnnounceBanners
import com.oppo.store.db.manager.DaoManager
import com.oppo.store.http.api.ServerApiService
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.AnnounceBeanConverseUtil
import com.oppo.store.util.MainResponceEntity
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import android.text.TextUtils

/**
 * Each dialog is optional, and every call on them is null-safe, so a missing dialog is simply left
 * out.
 */
class AnnounceDialogDataManager(
    val context: Context,
    val newUserDialog: NewUserAnnounceDialog?,
    val birthDayDialog: BirthDayAnnounceDialog?,
    val normalDialog: NormalAnnounceDialog?
) {
    /**
     * The flag lives in the companion, so all instances share it for the whole process, and show()
     * returns early while it is set.
     */
    companion object {
        private var sAnnounceShown = false

        fun isAnnounceShown(): Boolean = sAnnounceShown

        fun setAnnounceShown(shown: Boolean) {
            sAnnounceShown = shown
        }
    }

    /**
     * Caches the last entity passed to showDialogsFor, so later show() calls reuse it without a
     * network request until clearResponse() is called.
     */
    var response: MainResponceEntity? = null
    private var isLoggedIn: Boolean = false
    private val floatBannerSlotId = "210016"
    private val popupBannerSlotId = "210017"
    /**
     * Last announce id checked by shouldSkipAnnounce, with -1 meaning none yet; it persists across
     * getBannerData calls on this instance.
     */
    private var lastAnnounceId: Long = -1L
    /**
     * Starts at 5000 ms and is replaced by the configured value on each downloadCommonSource call,
     * which uses the current value as its default.
     */
    var videoTimeoutMs = 5000

    private fun showDialogsFor(entity: MainResponceEntity?) {
        response = entity
        if (entity == null) {
            dismissAll()
            return
        }

        val bean2 = entity.newUserAnnounceBean
        val bean1 = entity.birthdayAnnouceBean
        val bean3 = entity.announceBean

        // An entity with no beans, like a null one, skips all three dialogs, so no dialog is left
        // waiting.
        if (bean2 == null && bean3 == null && bean1 == null) {
            dismissAll()
            return
        }

        // A dialog is only driven when the context is an Activity; any other context gets
        // dismissAll.
        if (context is Activity) {
            // Priority order: announceBean, which getBannerData fills from the birthday response,
            // goes to the birthday dialog; then newUserAnnounceBean to the new-user dialog; then
            // birthdayAnnouceBean, which holds the popup banner, to the normal dialog. The two
            // dialogs not chosen are skipped before the download starts.
            when {
                bean3 != null -> {
                    newUserDialog?.skipDialog()
                    normalDialog?.skipDialog()
                    downloadBirthdaySource(bean3) { success ->
                        birthDayDialog?.updateResponse(entity, success)
                    }
                }
                bean2 != null -> {
                    birthDayDialog?.skipDialog()
                    normalDialog?.skipDialog()
                    downloadCommonSource(bean2, true) { success ->
                        newUserDialog?.updateAndShow(entity, success)
                    }
                }
                bean1 != null -> {
                    newUserDialog?.skipDialog()
                    birthDayDialog?.skipDialog()
                    downloadCommonSource(bean1, false) { success ->
                        normalDialog?.onDataReady(entity, success)
                    }
                }
            }
        } else {
            dismissAll()
        }
    }

    private fun dismissAll() {
        newUserDialog?.skipDialog()
        birthDayDialog?.skipDialog()
        normalDialog?.skipDialog()
    }

    /**
     * Prefers the video to the picture; the callback gets true once the video cache listener fires
     * or the picture downloads, and false when the picture fails or neither is set.
     */
    fun downloadBirthdaySource(
        birthdayAnnounceData: AnnounceDialogBean,
        callback: (Boolean) -> Unit
    ) {
        if (!birthdayAnnounceData.video.isNullOrEmpty()) {
            AdVideoCacheHelper.instance.getVideoCacheWithListener(
                birthdayAnnounceData.video
            ) { it ->
                birthdayAnnounceData.localVideo = it
                callback(true)
                // The listener's return value is null; the result is passed only through the
                // callback.
                null
            }
        } else if (!birthdayAnnounceData.pic.isNullOrEmpty()) {
            ImageLoader.downloadImage(birthdayAnnounceData.pic!!, object : DownloadListener {
                override fun onFailure(error: Throwable?) {
                    callback(false)
                }

                override fun onReady(file: File?) {
                    callback(true)
                }

            })
        } else {
            callback(false)
        }
    }

    /**
     * Reports true once the image is ready, but for video-style beans it may wait up to
     * videoTimeoutMs from the start so the video can finish first. If pic is empty it reports
     * false at once and does not start the video download at all.
     */
    fun downloadCommonSource(
        bannerDetails: AnnounceDialogBean,
        isNewUser: Boolean,
        callback: (Boolean) -> Unit
    ) {
        videoTimeoutMs = CommonGlobalConfigViewModel.getIntConfig(
            "common_config",
            "COMMON_AD_VIDEO_TIMEOUT",
            videoTimeoutMs
        )

        val startTime = System.currentTimeMillis()
        // A new Handler is made on each call, so removeCallbacksAndMessages(null) in the video
        // listener clears only the delayed callback posted by this call.
        val handler = Handler(Looper.getMainLooper())
        // Set by the video listener when it has already reported, so a delayed image callback that
        // is still pending will not report a second time.
        val ab = AtomicBoolean(false)

        if (bannerDetails.pic.isNullOrEmpty()) {
            callback(false)
            return
        } else {
            ImageLoader.downloadImage(bannerDetails.pic ?: return, object : DownloadListener {
                override fun onFailure(error: Throwable?) {
                    callback(false)
                    LogUtils.debug("IBaseAnnounceDialog", "图片下载失败 ：$error")
                }

                override fun onReady(file: File?) {
                    if (file != null) {
                        bannerDetails.localImgFile = file
                    }
                    LogUtils.debug("IBaseAnnounceDialog", "图片下载成功 file path is  ：$file  bean 为：$bannerDetails")
                    // When the video is not cached yet, the wait is timeout minus elapsed time.
                    // Example: timeout 5000 ms and the image took 1200 ms, so the callback is
                    // posted 3800 ms later unless the video finishes first.
                    if (bannerDetails.isVideoStyle && TextUtils.isEmpty(bannerDetails.localVideo)) {
                        //花费了多少时间
                        val duration = System.currentTimeMillis() - startTime
                        val realTime = videoTimeoutMs - duration
                        LogUtils.debug("IBaseAnnounceDialog", "图片下载完毕，花费时间：${duration} 文件地址:${file!!.absolutePath}")
                        // The time is already used up, so the image is shown at once without the
                        // video.
                        if (realTime < 0) {
                            LogUtils.debug("IBaseAnnounceDialog", "图片下载完毕，就已经超过5s了，并且视频还没有下载完毕 ")
                            callback(true)
                        } else {
                            handler.postDelayed({
                                if (!ab.get()) {
                                    callback(true)
                                }
                            }, realTime)
                        }
                    }else{
                        LogUtils.debug("IBaseAnnounceDialog", "视频比图片更早下载完毕，直接进行内容展示")
                        callback(true)
                    }

                }
            })
        }

        // Runs alongside the image download; both share startTime, the handler and the flag.
        if (!bannerDetails.video.isNullOrEmpty() && bannerDetails.isVideoStyle) {
            AdVideoCacheHelper.instance.getVideoCacheWithListener(
                bannerDetails.video
            ) { it ->
                bannerDetails.localVideo = it
                val duration = System.currentTimeMillis() - startTime
                LogUtils.debug(
                    "IBaseAnnounceDialog",
                    "视频下载完成 花费时间:${duration} 本地视频 url $it  bannerDetails.getImageDownloadComplete() is ${bannerDetails.imageDownloadComplete} local path is ${bannerDetails.localVideo}"
                )
                // A video that arrives after the timeout is stored in localVideo but does not
                // trigger the callback, because the image path has already reported or will
                // report.
                if (duration > videoTimeoutMs) {
                    return@getVideoCacheWithListener null
                }
                // If the image is not ready yet, nothing is reported here; the image's onReady
                // will then find localVideo set and report at once.
                if (bannerDetails.imageDownloadComplete || bannerDetails.localImgFile != null) {
                    ab.set(true)
                    handler.removeCallbacksAndMessages(null)
                    callback(true)
                }
                null
            }
        }
    }

    /**
     * Each call builds its own zip, and the subscriber gets one MainResponceEntity or an error.
     */
    fun getBannerData(
        callResultSubscriber: HttpResultSubscriber<MainResponceEntity>,
        isLogin: Boolean
    ) {
        val floatBannerAnnounce = RetrofitManager.getInstance().getService(
            ServerApiService::class.java
        ).getFloatBannerAnnounce(floatBannerSlotId, null)
        // Only logged-in users query the birthday endpoint; others get a response with null data,
        // so the zip still emits.
        val userBirthdayAnnounce: Observable<BirthdayAnnounceResponse> =
            if (isLogin)
                RetrofitManager.getInstance().getService(
                    ServerApiService::class.java
                ).userBirthdayAnnounce
            else {
                Observable.create { emmiter: ObservableEmitter<BirthdayAnnounceResponse> ->
                    emmiter.onNext(BirthdayAnnounceResponse(null, null))
                    emmiter.onComplete()
                }
            }
        val expressBannerAnnounce =
            RetrofitManager.getInstance().getService(ServerApiService::class.java)
                .getFloatBannerAnnounce(popupBannerSlotId, null)

        // Loads every stored AnnounceBanners row; these ids decide which popup banner details are
        // skipped.
        val dbData = Observable.create<List<AnnounceBanners>> {
            it.onNext(
                DaoManager.getDaoSession(ContextGetter.getContext()).announceBannersDao.loadAll()
            )
            it.onComplete()
        }

        val userFlag = Observable.create<Boolean> {
            it.onNext(SpUtil.getBoolean("save_user_flag", false))
            it.onComplete()
        }

        // zip emits only after all five sources emit. Work runs on the io scheduler and the result
        // is delivered on the main thread, and throttleFirst drops any extra emission within 2
        // seconds.
        Observable.zip(expressBannerAnnounce, dbData, floatBannerAnnounce, userFlag, userBirthdayAnnounce)
        { t1: FloatBannerResponse?,
          allByTime: List<AnnounceBanners>?,
          t3: FloatBannerResponse,
          isSavedUser: Boolean,
          birthdayResponse: BirthdayAnnounceResponse? ->
            val mainEntity = MainResponceEntity()

            // isLoggedIn takes the stored flag, not the isLogin argument.
            isLoggedIn = isSavedUser

            // Only one bean is set. Birthday data wins, then the float banner when the flag is
            // false, then a filtered popup detail. For example, with no birthday data, a false
            // flag and non-null t3.data, the new-user bean is used even if stored banners exist.
            when {
                birthdayResponse?.data != null -> {
                    LogUtils.info("NewUserAnnounceDialog", "生日广告命中")
                    mainEntity.announceBean = AnnounceBeanConverseUtil.convertBirthday(birthdayResponse.data)
                }
                !isSavedUser && t3.data != null -> {
                    LogUtils.info("NewUserAnnounceDialog", "新人用户命中")
                    mainEntity.newUserAnnounceBean = AnnounceBeanConverseUtil.convertResponse(t3)
                }
                // With stored banners, a popup bean is set only if some detail passes
                // shouldSkipAnnounce; if all are skipped, no bean is set, and showDialogsFor
                // dismisses everything.
                allByTime != null && allByTime.isNotEmpty() -> {
                    // the first banner detail that has not been shown yet is used
                    t1?.data?.getOrNull(0)?.details?.firstOrNull { bannerDetail ->
                        !shouldSkipAnnounce(allByTime, bannerDetail.id)
                    }?.let { bannerDetail ->
                        mainEntity.birthdayAnnouceBean = AnnounceBeanConverseUtil.convertDetail(bannerDetail)
                        LogUtils.info("NewUserAnnounceDialog", "插屏广告，获取到的广告数据为: $bannerDetail")
                    }
                }
                else -> {
                    // With no stored banners, the whole popup response is converted without
                    // filtering.
                    LogUtils.info("NewUserAnnounceDialog", "插屏广告命中")
                    mainEntity.birthdayAnnouceBean = AnnounceBeanConverseUtil.convertResponse(t1)
                }
            }

            // The flag is written only for logged-in users who do not have it yet, so from the
            // next load on the new-user branch is not taken.
            if (isLogin && !isSavedUser) {
                SpUtil.putBooleanOnBackground("save_user_flag", true)
            }
            mainEntity
        }
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callResultSubscriber)
    }

    private fun requestData(
        callResultSubscriber: HttpResultSubscriber<MainResponceEntity>,
        isLogin: Boolean
    ) {
        getBannerData(callResultSubscriber, isLogin)
    }

    /**
     * On success the result goes to showDialogsFor, which also caches it; on failure every dialog
     * is skipped.
     */
    private fun fetchAnnounceData(isLogin: Boolean) {
        requestData(object : HttpResultSubscriber<MainResponceEntity>() {
            override fun onSuccess(mainResponceEntity: MainResponceEntity) {
                showDialogsFor(mainResponceEntity)
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                e.printStackTrace()
                dismissAll()
            }
        }, isLogin)
    }

    /**
     * Matches by equality of announceId with the nullable id, so a null id matches only null
     * announceIds.
     */
    fun containsAnnounceId(announceBanners: List<AnnounceBanners>, id: Long?): Boolean {
        return announceBanners.any { it.announceId == id }
    }

    /**
     * Returns true for a null id, for the id checked just before, and for any id found in the
     * list. Any other id is recorded as lastAnnounceId and returns false. Example: stored ids [5],
     * details 5 and 7: 5 is skipped, 7 is chosen and recorded, and on the next call on this
     * instance 7 is skipped too.
     */
    fun shouldSkipAnnounce(announceBanners: List<AnnounceBanners>, id: Long?): Boolean {
        if (id == null) return true

        if (lastAnnounceId == id) return true
        for (banner in announceBanners) {
            if (banner.announceId == id) {
                lastAnnounceId = id
                return true
            }
        }
        // When this line runs, the loop has found no match, so contains is false here.
        val contains = containsAnnounceId(announceBanners, id)
        lastAnnounceId = id
        return contains
    }

    /**
     * Clears the cache so the next show() loads data from the network again.
     */
    fun clearResponse() {
        response = null
    }

    /**
     * Checks in order: the shared shown flag, a child account without a token, the cached
     * response, then a fresh load after the login check.
     */
    fun show() {
        if (isAnnounceShown()) {
            dismissAll()
            return
        }
        if (UserCenterProxyUtils.isChildAccount() && UserCenterProxyUtils.getToken().isNullOrEmpty()) {
            LogUtils.info("IBaseAnnounceDialog", "AnnounceDialogDataManager---儿童账号不展示")
            dismissAll()
            return
        }
        val cached = this.response
        if (cached != null) {
            showDialogsFor(cached)
            return
        }
        // The login result only picks the isLogin argument, so the data is fetched whether login
        // succeeds or fails.
        UserCenterProxy.getInstance().login(false, object : ILoginCallback {
            override fun onLoginFailed() {
                fetchAnnounceData(false)
            }

            override fun onLoginSuccessed() {
                fetchAnnounceData(true)
            }
        })
    }
}
