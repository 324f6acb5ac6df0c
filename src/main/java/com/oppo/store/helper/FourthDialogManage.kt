/*
 * Decides whether to show an announcement dialog (birthday, new-user or ordinary banner) as one
 * link in a chain of dialog checks. checkHitResult either shows beans held from an earlier preload
 * pass or starts a fetch. A fetch goes through loadData's silent login, then getWithLoginCheck,
 * which may fetch user info first, then bannerModel.getMainData, whose result dispatchResult
 * routes to a download step. The download callbacks end in showDialog, which in preload mode
 * stores the beans in the preload fields instead of showing them. The companion flag hasShownOnce
 * is shared by all instances and blocks a second display outside preview.
 */
package com.oppo.store.helper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.splash.AdVideoCacheHelper
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.platform.imageloader.DownloadListener
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils
import com.oppo.http.RetrofitManager
import com.oppo.store.BaseMainActivity
import com.oppo.store.CacheUserSsoid
import com.oppo.store.bean.AnnounceDialogBean
import com.oppo.store.config.CommonGlobalConfigViewModel
import com.oppo.store.http.api.AdApiService
import com.oppo.store.pay.model.AdBannerModel
import com.oppo.store.protobuf.UserInfo
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.MainResponceEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class FourthDialogManage : IBaseDialogManage {
    /**
     * Next handler in the chain; this class stores and returns it but never calls it.
     */
    private var nextManage: IBaseDialogManage? = null

    override fun setNext(next: IBaseDialogManage?) {
        this.nextManage = next
    }

    override fun getNext(): IBaseDialogManage? {
        return nextManage
    }
    /**
     * Runs the main-data request and ad persistence; every fetch path in this class ends in its
     * getMainData with the same subscriber.
     */
    var bannerModel = AdBannerModel()
    /**
     * Beans held by a preload pass (isPreLoadDataFlag) so a later check can show them without
     * fetching again; cleared after a successful display.
     */
    var birthdayPreload: AnnounceDialogBean? = null
    var detailsPreload: AnnounceDialogBean? = null
    var newUserPreload: Boolean? = null
    /**
     * Set when BaseMainActivity.showAnnounce refuses the dialog and cleared when it accepts; read
     * by resumePendingDisplay.
     */
    var pendingDisplay = false
    /**
     * Video wait budget in milliseconds, compared with System.currentTimeMillis differences; each
     * downloadCommonSource call reloads it from global config, using the current value as the
     * default.
     */
    var videoTimeout = 5000
    private val tag = "FourthDialog  FloatBannerModel"

    override fun checkHitResult(env: DialogCheckEnv) {
        val isPause = env.isPauseFlag
        val isPreloadData = env.isPreLoadDataFlag
        LogUtils.debug(
            tag,
            "checkDialogHitResult run  is pause " + isPause + "  env.isPreLoadData  is " + isPreloadData + " birthdayAnnounceDataPreLoad is " + birthdayPreload + " detailsPreLoad is " + detailsPreload
        )
        // Branch order matters: preview and preload requests always fetch fresh data, even when
        // preloaded beans exist; only an ordinary check reuses them.
        when {
            env.isPreViewFlag -> {
                loadData(env, false)
            }
            env.isPreLoadDataFlag -> {
                loadData(env, false)
            }
            birthdayPreload != null || detailsPreload != null -> {
                showDialog(env = env, birthdayPreload, detailsPreload, newUserPreload)
            }
            else -> loadData(env, false)
        }
    }

    /**
     * Retries the display only if an earlier showAnnounce refused and preloaded beans are still
     * held; otherwise it does nothing.
     */
    fun resumePendingDisplay(env: DialogCheckEnv) {
        if (pendingDisplay) {
            if (birthdayPreload != null || detailsPreload != null) {
                showDialog(env = env, birthdayPreload, detailsPreload, newUserPreload)
            }
        }
    }

    /**
     * isLogin is only logged; the value passed on comes from the login result, true on success and
     * false on failure.
     */
    fun loadData(env: DialogCheckEnv, isLogin: Boolean) {
        LogUtils.debug(tag, "getData: $isLogin")
        UserCenterProxy.getInstance().login(false, object : ILoginCallback {
            override fun onLoginFailed() {
                getMainDataAndShow(env = env, false)
            }

            override fun onLoginSuccessed() {
                getMainDataAndShow(env = env, true)
            }
        })
    }

    private fun getMainDataAndShow(env: DialogCheckEnv, isLogin: Boolean) {
        LogUtils.debug(tag, "getMainDataAndShow  isLogin : $isLogin")
        getWithLoginCheck(object : HttpResultSubscriber<MainResponceEntity>() {
            override fun onSuccess(mainResponceEntity: MainResponceEntity) {
                LogUtils.debug(tag, "onSuccess: NewUser ${mainResponceEntity.dialogSecond}")
                dispatchResult(env, mainResponceEntity)
            }

            // Reports completion through env.completeCallback so the caller is not left waiting
            // when the request fails.
            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                e.printStackTrace()
                env.completeCallback?.invoke()
                LogUtils.debug(tag, "onFailure: e -> $e")
            }
        }, isLogin, env.isPreViewFlag, env.preViewTimeValue)
    }

    private fun getWithLoginCheck(
        callbackResult: HttpResultSubscriber<MainResponceEntity>,
        isLogin: Boolean,
        isPreView: Boolean,
        preViewTime: Long
    ) {
        // With no login id, a silent login is tried first; both outcomes still reach getMainData,
        // and success goes through fetchUserInfoAndShow to register the user id with statistics
        // before the request.
        if (TextUtils.isEmpty(StatisticsUtil.getLoginId())) {
            UserCenterProxy.getInstance().login(false, object : ILoginCallback {
                override fun onLoginFailed() {
                    bannerModel.getMainData(callbackResult, isLogin, isPreView, preViewTime)
                }

                override fun onLoginSuccessed() {
                    fetchUserInfoAndShow(callbackResult, isLogin, isPreView, preViewTime)
                }
            })
        } else {
            bannerModel.getMainData(callbackResult, isLogin, isPreView, preViewTime)
        }
    }

    fun fetchUserInfoAndShow(
        subscriber: HttpResultSubscriber<MainResponceEntity>,
        isLogin: Boolean,
        isPreView: Boolean,
        preViewTime: Long
    ) {
        // The request runs on the IO scheduler, and its callbacks run on the main thread.
        RetrofitManager.getInstance().create(AdApiService::class.java)
            .getOpenAvatar()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<UserInfo>() {
                // On failure the main data is still requested, and statistics are logged out.
                override fun onFailure(e: Throwable) {
                    super.onFailure(e)
                    bannerModel.getMainData(subscriber, isLogin, isPreView, preViewTime)
                    StatisticsUtil.logout()
                }

                override fun onSuccess(userInfo: UserInfo) {
                    // An empty oid skips the statistics registration, but the main data is fetched
                    // anyway.
                    if (!TextUtils.isEmpty(userInfo.oid)) {
                        StatisticsUtil.login(userInfo.oid)
                        CacheUserSsoid.ssoId = userInfo.oid
                        LogUtils.debug(tag, "神策_id: " + StatisticsUtil.getDistinctId())
                    }
                    bannerModel.getMainData(subscriber, isLogin, isPreView, preViewTime)
                }
            })
    }

    fun cacheBannerDetails(bannerDetails: AnnounceDialogBean?) {
        bannerModel.saveAdToDb(bannerDetails)
    }

    private fun dispatchResult(env: DialogCheckEnv, entity: MainResponceEntity) {
        // With none of the three dialogs present, completion is signalled at once and nothing is
        // downloaded.
        if (entity.dialogSecond == null && entity.dialogFirst == null && entity.dialogThird == null) {
            env.completeCallback?.invoke()
            return
        }
        val dialogSecond = entity.dialogSecond
        val dialogFirst = entity.dialogFirst
        val dialogThird = entity.dialogThird
        // Priority is third, then second (treated as new user), then first; only one of them is
        // downloaded. If contextRef is not an Activity, none is processed.
        if (env.contextRef is Activity) {
            when {
                dialogThird != null -> {
                    downloadBirthdaySource(env = env, dialogThird)
                }
                dialogSecond != null -> {
                    downloadCommonSource(env = env, bannerDetails = dialogSecond, isNewUser = true)
                }
                dialogFirst != null -> {
                    downloadCommonSource(env = env, bannerDetails = dialogFirst, isNewUser = false)
                }
            }
        }
    }

    private fun downloadBirthdaySource(env: DialogCheckEnv, birthdayAnnounceData: AnnounceDialogBean) {
        when {
            // The video takes precedence over the picture, and a bean with neither is not shown.
            // The video callback shows the dialog only while a BaseMainActivity is alive; its
            // trailing null is the listener's return value.
            !birthdayAnnounceData.video.isNullOrEmpty() -> {
                AdVideoCacheHelper.instance.getVideoCacheWithListener(birthdayAnnounceData.video) { localUrl ->
                    if ((env.contextRef is BaseMainActivity) && !(env.contextRef as Activity).isFinishing) {
                        birthdayAnnounceData.localVideo = localUrl
                        showDialog(env = env, birthdayAnnounceData = birthdayAnnounceData, details = null, isNewUserAd = false)
                    }
                    null
                }
            }
            !birthdayAnnounceData.pic.isNullOrEmpty() -> {
                ImageLoader.downloadImage(birthdayAnnounceData.pic, object : DownloadListener {
                    override fun onReady(file: File?) {
                        if ((env.contextRef is BaseMainActivity) && !(env.contextRef as Activity).isFinishing) {
                            showDialog(env = env, birthdayAnnounceData = birthdayAnnounceData, details = null, isNewUserAd = false)
                        }
                    }

                    override fun onFailure(throwable: Throwable?) {
                        env.completeCallback?.invoke()
                    }
                })
            }
        }
    }

    /**
     * Races the image download against the video download. The image is required: without a pic
     * URL the check completes at once. The video version is shown only if the video finishes
     * within videoTimeout; otherwise the image version is shown when the budget runs out.
     */
    private fun downloadCommonSource(env: DialogCheckEnv, bannerDetails: AnnounceDialogBean, isNewUser: Boolean) {
        videoTimeout = CommonGlobalConfigViewModel.getIntConfig("common_config", "COMMON_AD_VIDEO_TIMEOUT", videoTimeout)
        val downloadStart = System.currentTimeMillis()
        val handler = Handler(Looper.getMainLooper())
        // Set when the video path has shown the dialog, so the delayed image fallback posted on
        // handler skips its display.
        val isDownloadComplete = AtomicBoolean(false)
        val videoUrl = bannerDetails.video
        val imageUrl = bannerDetails.pic
        if (imageUrl.isNullOrEmpty()) {
            env.completeCallback?.invoke()
            return
        }
        ImageLoader.downloadImage(imageUrl, object : DownloadListener {
            override fun onFailure(throwable: Throwable?) {
                env.completeCallback?.invoke()
                LogUtils.info(tag, "图片下载失败 ：$throwable")
            }

            override fun onReady(file: File?) {
                if (file != null) {
                    bannerDetails.localImgFile = file
                }
                LogUtils.info(tag, "图片下载成功 file path is  ：$file  bean 为：$bannerDetails")
                // A non-video bean, or a video that finished before the image, is shown straight
                // away.
                if (!bannerDetails.isVideoStyle || !TextUtils.isEmpty(bannerDetails.localVideo)) {
                    LogUtils.info(tag, "视频比图片更早下载完毕，直接进行内容展示")
                    showPreloadedBanner(env = env, bannerDetails, isNewUser = isNewUser)
                    return
                }
                val costTime = System.currentTimeMillis() - downloadStart
                // Example: with videoTimeout 5000 and the image ready after 1200 ms, surplus is
                // 3800, so the fallback runs 3800 ms later, at the 5000 ms mark; an image ready
                // after 5600 ms gives -600 and is shown at once.
                val surplus = videoTimeout - costTime
                LogUtils.info(tag, "图片下载完毕，花费时间：$costTime 文件地址:${file?.absolutePath}")
                if (surplus < 0) {
                    LogUtils.info(tag, "图片下载完毕，就已经超过5s了，并且视频还没有下载完毕 ")
                    showPreloadedBanner(env = env, bannerDetails, isNewUser)
                } else {
                    // Fall back to the image once the video timeout runs out, unless the video was shown meanwhile
                    handler.postDelayed({
                        val videoDownloaded = isDownloadComplete.get()
                        if (!videoDownloaded) {
                            showPreloadedBanner(env = env, bannerDetails, isNewUser)
                        }
                    }, surplus)
                }
            }
        })
        // The video is fetched only for video-style beans that have a URL; otherwise the image
        // callback alone decides.
        if (!videoUrl.isNullOrEmpty()) {
            if (bannerDetails.isVideoStyle) {
                AdVideoCacheHelper.instance.getVideoCacheWithListener(videoUrl) { filePath ->
                    bannerDetails.localVideo = filePath
                    val costTime = System.currentTimeMillis() - downloadStart
                    LogUtils.info(
                        tag,
                        "视频下载完成 花费时间:$costTime 本地视频 url " + filePath + "  bannerDetails.getImageDownloadComplete() is " + bannerDetails.imageDownloadComplete + " local path is " + bannerDetails.localVideo
                    )
                    // Outside preview, a video finishing after the budget is dropped because the
                    // image fallback has already run; preview waits for the video however long it
                    // takes. Example: a video ready at 6000 ms with a 5000 budget returns here.
                    if (!env.isPreViewFlag && costTime > videoTimeout) return@getVideoCacheWithListener null
                    // The image is needed too: a video finishing first, with no image flag set, is
                    // not shown here, but localVideo is already stored, so the image callback then
                    // shows the bean at once.
                    if ((env.contextRef is BaseMainActivity) && !(env.contextRef as Activity).isFinishing && (bannerDetails.imageDownloadComplete || bannerDetails.localImgFile != null)) {
                        isDownloadComplete.set(true)
                        // Cancels the pending image fallback; this Handler is created per call, so
                        // only its own posted fallback is removed.
                        handler.removeCallbacksAndMessages(null)
                        showDialog(env = env, birthdayAnnounceData = null, details = bannerDetails, isNewUser)
                    }
                    null
                }
            }
        }
    }

    private fun showPreloadedBanner(env: DialogCheckEnv, bannerDetails: AnnounceDialogBean, isNewUser: Boolean) {
        if ((env.contextRef is BaseMainActivity) && !((env.contextRef as Activity).isFinishing)) {
            // Marks the image as ready so that a later video callback can pass its image check.
            bannerDetails.imageDownloadComplete = true
            showDialog(env = env, birthdayAnnounceData = null, details = bannerDetails, isNewUserAd = isNewUser)
        } else {
            LogUtils.info(tag, "视频比图片更早下载完毕，但是 env.context：" + env.contextRef + " 判断无法展示 ")
        }
    }

    private fun showDialog(
        env: DialogCheckEnv,
        birthdayAnnounceData: AnnounceDialogBean?,
        details: AnnounceDialogBean?,
        isNewUserAd: Boolean?
    ) {
        // Preview displays get past this check and never set the once-only flag.
        if (hasShownOnce && !env.isPreViewFlag) {
            LogUtils.log(tag + " 新人弹窗、插屏、生日礼，已经有展示了，过滤重复动作")
            return
        }
        // In preload mode the beans replace any held earlier, nulls included, and nothing is
        // shown.
        if (env.isPreLoadDataFlag) {
            LogUtils.log(tag + " 只是加载数据，所以不进行展示处理")
            birthdayPreload = birthdayAnnounceData
            detailsPreload = details
            newUserPreload = isNewUserAd
            return
        }
        if ((env.contextRef is BaseMainActivity) && !(env.contextRef as Activity).isFinishing) {
            val isShow = (env.contextRef as BaseMainActivity).showAnnounce(birthdayAnnounceData, details, isNewUserAd ?: false)
            // Only an explicit true counts as shown; any other result keeps the beans held and
            // sets pendingDisplay for a later retry.
            if (isShow == true) {
                if (!env.isPreViewFlag) {
                    hasShownOnce = true
                }
                birthdayPreload = null
                detailsPreload = null
                newUserPreload = null
                pendingDisplay = false
            } else {
                pendingDisplay = true
            }
        }
    }

    companion object {
        // Set once a dialog has been shown outside preview mode
        var hasShownOnce = false
    }
}
