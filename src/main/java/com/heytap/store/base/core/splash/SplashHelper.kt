/*
 * Decides at launch whether to show a splash ad, which one, and whether it is a video or an image,
 * using a process-wide singleton. showSplash starts a network request that races a 2-second timer;
 * whichever finishes first sets splashInfo (the response, or null) and runs the continuation
 * exactly once. The continuation picks the first detail whose stored show count is still below its
 * playNum. It then posts the result to an ISplashStateListener on the main thread, and afterwards
 * prefetches every ad resource for later launches. updateSplashData increments the per-id show
 * counts in SpUtil that this selection reads.
 */
package com.heytap.store.base.core.splash

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.api.BaseApiService
import com.heytap.store.base.core.data.SplashAdData
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.TimeUtil
import com.heytap.store.base.core.util.thread.MainLooper
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils

import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 开机广告初始化帮助类
 *
 */
class SplashHelper private constructor() {

    /**
     * COUNT_TAG and TIME_TAG are suffixes appended to a detail id to build SpUtil keys, so id 42
     * uses the key "42____splash_showCount".
     */
    companion object {
        const val SPLASH_MEDIA = "splash_media"
        const val TIME_TAG = "____splash_time"
        const val COUNT_TAG = "____splash_showCount"
        const val COUNT_DOWN_FUTURE = 3000L
        const val COUNT_DOWN_INTERVAL = 1000L

        const val TYPE_IMAGE = 0
        const val TYPE_VIDEO = 1
        const val SPLASH_VIDEO_NAME = "splashVideo"

        /**
         * Process-wide guard: the first showSplash call sets it to true, and any later call gets
         * onSplashHide immediately. This class only ever sets it to true.
         */
        var hasShowSplashView: Boolean = false

        /**
         * Created once under a lock. The constructor's initData therefore reads the stored JSON
         * only on the first get().
         */
        private val INSTANCE: SplashHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SplashHelper()
        }

        fun get(): SplashHelper = INSTANCE
    }

    var bannerView: View? = null

    /**
     * Loaded from storage at construction. Each outcome of requestSplashInfo overwrites it before
     * the continuation runs: with the response, or with null on timeout or failure.
     */
    var splashInfo: SplashAdData? = null
        private set

    var isShowSplashView: Boolean = false

    private val TAG = "SplashHelper"

    var splashStatusListener: CopyOnWriteArraySet<WeakReference<ISplashListener>> =
        CopyOnWriteArraySet()

    init {
        initData()
    }

    /**
     * 缓存开屏数据
     */
    private fun cacheSplashInfo() {
        SpUtil.putStringOnBackground(SPLASH_MEDIA, GsonUtils.toJsonString(splashInfo))
    }

    /**
     * 下载所有开屏资源
     */
    private fun downloadAllSplashResource() {
        // Only the first entry of data is used. Each detail goes through getMediaUrl, so a video
        // detail on a pad window yields an empty URL and is skipped.
        splashInfo?.data?.takeIf {
            it.isNotEmpty()
        }?.get(0)?.details?.takeIf {
            it.isNotEmpty()
        }?.let {
            for (contentResponse in it) {
                val resourceUrl = getMediaUrl(contentResponse)
                if (TextUtils.isEmpty(resourceUrl.first)) {
                    continue
                }
                when {
                    resourceUrl.second == TYPE_IMAGE -> downloadSplashImage(resourceUrl.first, contentResponse)
                    resourceUrl.second == TYPE_VIDEO -> downloadSplashVideo(resourceUrl.first)
                }
            }
        }
    }

    /**
     * 下载开屏图片
     * @param url 图片链接
     * @param splashInfo 开屏信息
     */
    private fun downloadSplashImage(url: String?, splashInfo: SplashAdData.data.DetailsBean?) {
        // The CustomTarget only logs and keeps no reference to the bitmap. A null url is parsed as
        // an empty string.
        Glide.with(ContextGetterUtils.getContext())
            .asBitmap()
            .load(Uri.parse(url ?: ""))
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    Log.i(TAG, "image download finish:$url")
                }
            })
    }

    /**
     * 下载开屏视频
     * @param url 视频链接
     */
    private fun downloadSplashVideo(url: String?) {
        // The returned local path is ignored here. showVideoSplash calls the same method later and
        // treats an empty result as not yet cached.
        AdVideoCacheHelper.instance.getVideoCache(url)
    }

    /**
     * 获取开屏的资源链接
     * @return 资源链接及资源类型
     */
    private fun getMediaUrl(contentResponse: SplashAdData.data.DetailsBean?): Pair<String?, Int> {
        // The type is chosen before the pad check. A non-empty video on a pad window gives ("",
        // TYPE_VIDEO), and callers then skip it as an empty URL. Without a video, pic is returned
        // as an image; padPic is never used here.
        val isPad = DisplayUtil.isPadWindow()
        val mediaUrl = if (contentResponse == null) {
            Pair("", TYPE_IMAGE)
        } else {
            if (!TextUtils.isEmpty(contentResponse.video)) {
                if (isPad) {
                    Pair("", TYPE_VIDEO)
                } else {
                    Pair(contentResponse.video, TYPE_VIDEO)
                }
            } else {
                Pair(contentResponse.pic, TYPE_IMAGE)
            }
        }
        return mediaUrl
    }

    /**
     * 获取开屏内容信息
     * @return 第一条展示次数未达上限的开屏内容
     */
    private fun getSplashContentInfo(): SplashAdData.data.DetailsBean? {
        // Walks the details in order and returns the first one with a usable URL and remaining
        // plays. With playNum 3, a stored count of 3 skips the detail while 2 selects it; a
        // missing key reads as 0.
        var result: SplashAdData.data.DetailsBean? = null

        splashInfo ?: return result
        splashInfo?.data?.takeIf {
            it.isNotEmpty()
        }?.get(0)?.details?.takeIf {
            it.isNotEmpty()
        }?.let {
            for (detail in it) {
                val taskId = detail.id
                val playNum = detail.playNum
                LogUtils.d(TAG, "playNum=$playNum")
                val resourceUrl = getMediaUrl(detail)
                LogUtils.d(TAG, "url=${resourceUrl.first}")
                if (TextUtils.isEmpty(resourceUrl.first)) {
                    continue
                }

                val sHow = SpUtil.getLong(taskId.toString() + COUNT_TAG, 0)
                if (sHow < playNum) {
                    result = detail
                    break
                }
            }
        }
        return result
    }

    /**
     * 初始化开屏数据
     */
    private fun initData() {
        // An empty stored string means nothing was cached, so splashInfo stays null.
        val splashMedia = SpUtil.getString(SPLASH_MEDIA, "")
        if (splashMedia.isNotEmpty()) {
            splashInfo = GsonUtils.jsonToObject(splashMedia, SplashAdData::class.java)
        }
    }

    /**
     * 查看当前内存中的数据和请求到的数据时否一致
     */
    private fun isCacheSameSplashInfo(splashInfo: SplashAdData?): Boolean {
        this.splashInfo?.let {
            if (it.data?.size == splashInfo?.data?.size) {
                return it.data == splashInfo?.data
            }
        }

        return false
    }

    /**
     * 当开屏接口有结果回调时
     * @param splashInfo 开屏数据
     */
    private fun onSplashInfoCallback(splashInfo: SplashAdData?, jobComplete: (() -> Unit)?) {
        // Runs jobComplete on whatever thread calls this, here the io thread of the request's map.
        this.splashInfo = splashInfo
        jobComplete?.invoke()
    }

    /**
     * 请求开屏信息
     */
    private fun requestSplashInfo(jobComplete: (() -> Unit)?) {
        // Claimed atomically by the timer callback, the request's map or onFailure. Whichever
        // side runs first decides the outcome, and the other side then returns without touching
        // splashInfo or invoking jobComplete again.
        val isTimeOut = AtomicBoolean(false)
        // Fires onFinish after 2000 ms unless the response or the failure cancels it first; tick
        // callbacks are ignored.
        val timer: CountDownTimer = object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                if (!isTimeOut.compareAndSet(false, true)) return
                splashInfo = null
                jobComplete?.invoke()
            }
        }
        timer.start()

        // The ui type argument depends only on whether the host package name equals one fixed
        // value.
        val uiType = if ("com.oppo.community" == ContextGetterUtils.getContext().packageName) {
            "500003"
        } else {
            "200003"
        }
        // subscribeOn(Schedulers.io()) makes the map block below run off the main thread.
        RetrofitManager.createService(BaseApiService::class.java)
            .getSplashAd(uiType)
            .subscribeOn(Schedulers.io())
            .map {
                // The early get() check lets a response that arrives after the timeout skip all
                // storage writes.
                timer.cancel()
                if (isTimeOut.get()) {
                    return@map false
                }
                LogUtils.d(TAG, "get screen ad:$it")

                /*记录本次请求时间并与上次请求时间比较*/
                val now = System.currentTimeMillis()
                // Reads the previous request time before overwriting it with now; on first run it
                // is 0. This key is separate from the per-id TIME_TAG keys.
                val time = SpUtil.getLong("splash_time", 0)
                SpUtil.putLongOnBackground("splash_time", now)

                val equation = TimeUtil.compareData(time, System.currentTimeMillis())
                LogUtils.d(TAG, "equation=$equation")
                /*比较结果大于等于1时，清除展示次数和上次展示时间*/
                if (equation >= 1) {
                    SpUtil.clearValues(COUNT_TAG, TIME_TAG)
                }

                // Replaces splashInfo with the response. jobComplete then runs on the
                // Schedulers.io() thread, not on the main thread.
                if (!isTimeOut.compareAndSet(false, true)) {
                    return@map false
                }
                onSplashInfoCallback(it, jobComplete)
                return@map true
            }
            .subscribe(object : HttpResultSubscriber<Boolean>() {
                // Once the timer has claimed the flag, a late failure is ignored. Otherwise
                // splashInfo becomes null, so getSplashContentInfo returns null and showSplash
                // ends with onSplashHide.
                override fun onFailure(e: Throwable?) {
                    timer.cancel()
                    if (!isTimeOut.compareAndSet(false, true)) {
                        return
                    }
                    LogUtils.d(TAG, "get screen ad onFailure:$e")
                    super.onFailure(e)
                    splashInfo = null
                    jobComplete?.invoke()
                }

                // Empty because all handling of the response happens inside map.
                override fun onSuccess(t: Boolean?) {
                }
            })
    }

    /**
     * 显示开屏图片
     * @param data 开屏数据
     * @param url 链接
     * @param callback 监听
     */
    private fun showImageSplash(
        data: SplashAdData.data.DetailsBean?,
        url: String?,
        callback: ISplashStateListener?
    ) {
        // A non-empty url goes straight to onSplashImageShow; the image is not checked for being
        // cached.
        if (!url.isNullOrEmpty()) {
            callback?.onSplashImageShow(data, url)
        } else {
            //图片链接为空，结束开屏
            callback?.onSplashHide()
            //尝试重新下载图片
            downloadSplashImage(url, data)
        }
    }

    /**
     * 显示开屏视频
     * @param data 开屏数据
     * @param url 链接
     * @param callback 监听
     */
    private fun showVideoSplash(
        data: SplashAdData.data.DetailsBean?,
        url: String?,
        callback: ISplashStateListener?
    ) {
        // A video is shown only from a local cached path. Otherwise it falls back to the image:
        // padPic on a pad window, pic elsewhere.
        val videoLocalPath = AdVideoCacheHelper.instance.getVideoCache(url)
        LogUtils.d(TAG, "preparePlayer:$videoLocalPath")
        if (videoLocalPath.isNullOrEmpty()) {
            //视频还没缓存下来，那就播放图片
            showImageSplash(
                data,
                if (DisplayUtil.isPadWindow()) data?.padPic else data?.pic,
                callback
            )
        } else {
            // Hands the listener the local file path, not the remote URL.
            callback?.onSplashVideoShow(data, videoLocalPath)
        }
    }

    /**
     * 开屏APP状态监听
     */
    interface ISplashListener {
        /**
         * 当Banner显示时
         */
        fun onBannerShow()

        /**
         * 当结束时
         * @param isAnimation 是否开启动画
         */
        fun onFinish(isAnimation: Boolean)

        /**
         * 当跳过时
         */
        fun onSkip()

        /**
         * 当广告点击时
         */
        fun onClickAd()
    }

    /**
     * 展示开屏
     * @param listener 开屏UI状态监听
     * @param isFirstStart 是否首次启动，首次启动时不展示广告
     */
    fun showSplash(listener: ISplashStateListener?, isFirstStart: Boolean) {
        // Only the first call in the process continues past this check.
        if (hasShowSplashView) {
            listener?.onSplashHide()
            return
        }
        LogUtils.d("splash", "requestSplashInfo")
        hasShowSplashView = true
        // The continuation may run on the io thread or on the timer's callback thread. It selects
        // the content there, and the listener calls are posted to the main handler.
        requestSplashInfo {
            LogUtils.d("splash", "getSplashContentInfo")
            val contentResponse = getSplashContentInfo()
            Log.i("splash", "contentResponse is:$contentResponse")
            MainLooper.getMainHandler().post {
                /*需要展示广告*/
                if (contentResponse != null && !isFirstStart) {
                    val mediaUrl = getMediaUrl(contentResponse)
                    if (mediaUrl.second == TYPE_VIDEO) {
                        LogUtils.d("splash", "showVideoSplash")
                        showVideoSplash(contentResponse, mediaUrl.first, listener)
                    } else if (mediaUrl.second == TYPE_IMAGE) {
                        LogUtils.d("splash", "showImageSplash")
                        showImageSplash(contentResponse, mediaUrl.first, listener)
                    }
                } else {
                    listener?.onSplashHide()
                }
            }
            // Runs after the post, on the continuation's thread. After a timeout or failure,
            // splashInfo is null, so nothing is downloaded.
            downloadAllSplashResource()
        }
    }

    /**
     * 更新开屏数据
     */
    fun updateSplashData(id: Long?) {
        // A null id is ignored. Otherwise the count is read and written back plus one: a stored 2
        // becomes 3, and with playNum 3 getSplashContentInfo then skips that detail.
        id?.let {
            val countTag = id.toString() + COUNT_TAG
            var showCount = SpUtil.getLong(countTag, 0)
            SpUtil.putLongOnBackground(countTag, ++showCount)

            val now = System.currentTimeMillis()
            SpUtil.putLongOnBackground(id.toString() + TIME_TAG, now)
        }
    }

    /**
     * showSplash reports its outcome through these callbacks, always from a task posted to the
     * main handler or directly when the guard flag is already set.
     */
    interface ISplashStateListener {
        /**
         * 当展示视频开屏时
         * @param detailsBean  开屏数据
         * @param url  视频的本地缓存地址
         */
        fun onSplashVideoShow(
            detailsBean: SplashAdData.data.DetailsBean?,
            url: String?
        )

        /**
         * 当展示图片开屏时
         * @param detailsBean  开屏数据
         * @param url  图片的链接
         */
        fun onSplashImageShow(
            detailsBean: SplashAdData.data.DetailsBean?,
            url: String?
        )

        /**
         * 当隐藏开屏时
         */
        fun onSplashHide()
    }

}
