/*
 * Shows the app's splash ad once per process. It races a network request for the ad config against
 * a two-second CountDownTimer, so the callback from whichever finishes first runs exactly once. It
 * then picks the first ad detail still under its play limit and tells an ISplashStateListener on
 * the main thread whether to show a cached video, an image or nothing. The config is persisted
 * under mediaKey and restored on construction. Per-ad show counts are keyed by ad id plus
 * showCountKey, are incremented by recordSplashShown and are cleared when TimeUtil.compareData
 * between requests reaches 1.
 */
package com.oppo.store.splash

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
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.TimeUtil
import com.heytap.store.platform.tools.LogUtils
import com.oppo.http.RetrofitManager
import com.oppo.store.ContextGetter
import com.oppo.store.api.StoreApiService
import com.oppo.store.entity.SplashAdData
import com.oppo.store.entity.SplashAdData.data.DetailsBean
import com.oppo.store.presenter.AdVideoCachePresenter
import com.oppo.store.util.thread.MainLooper
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.LazyThreadSafetyMode

class SplashHelper private constructor() {
    private val tag = "SplashHelper"
    /**
     * Replaced by every request outcome; a timeout or failure sets it to null but leaves the
     * stored copy untouched, because saveSplashAd runs only for non-null data.
     */
    var splashAdData: SplashAdData? = null
        private set

    var splashView: View?=null
    var loaded: Boolean=false

    var listeners: CopyOnWriteArraySet<WeakReference<ISplashListener>> =
        CopyOnWriteArraySet()

    init {
        restoreSplashAd()
    }

    /**
     * 需要展示开机页调用此方法
     */
    fun showSplash(listener: ISplashStateListener?, isFirstStart: Boolean) {
        // Nothing in this class resets the companion flag, so any later call in the same process
        // only receives onSplashHide, synchronously on the caller's thread.
        if (isSplashShown) {
            listener?.onSplashHide()
            return
        }
        isSplashShown = true
        // The callback may run on the timer's thread or on the io thread, so the listener calls
        // are posted to the main handler.
        requestSplashInfo {
            val contentResponse = findShowableDetail()
            Log.i(tag, "contentResponse is:$contentResponse")
            MainLooper.getHandler().post {
                // A first start always hides the splash, even when a showable ad exists.
                if (contentResponse != null && !isFirstStart) {
                    val pairUrl =
                        buildPlayPair(
                            contentResponse
                        )
                    // 有视频判断视频是否需要缓存
                    if (pairUrl.second == TYPE_VIDEO) {
                        prepareSplashAd(
                            contentResponse,
                            pairUrl.first,
                            listener
                        )
                    } else if (pairUrl.second == TYPE_IMAGE) {
                        dispatchSplashAd(
                            contentResponse,
                            pairUrl.first,
                            listener
                        )
                    }
                } else {
                    listener?.onSplashHide()
                }
            }
            // Runs after the post is queued, warming the image and video caches for later
            // launches.
            preloadMedia()
        }
    }

    /**
     * 每次展示后记录播放次数
     */
    fun recordSplashShown(id: Long?) {
        if (id == null) {
            return
        }
        SpUtil.putLongOnBackground(
            "$id$showCountKey",
            SpUtil.getLong("$id$showCountKey", 0) + 1
        )
        SpUtil.putLongOnBackground("$id$timeKey", System.currentTimeMillis())
    }

    private fun saveSplashAd() {
        SpUtil.putStringOnBackground(mediaKey, GsonUtils.toJsonString(splashAdData))
    }

    /**
     * Unlike findShowableDetail, this visits every detail of the first data entry, not just the
     * first showable one.
     */
    private fun preloadMedia() {
        if (splashAdData == null) {
            return
        }
        val data: List<SplashAdData.data>? = splashAdData!!.data
        if (data.isNullOrEmpty() || data[0]?.details.isNullOrEmpty()) {
            return
        }
        for (bean in data[0].details) {
            val pairUrl = buildPlayPair(bean)
            // Video details on a pad window get an empty url from buildPlayPair and are skipped
            // here.
            if (TextUtils.isEmpty(pairUrl.first)) {
                continue
            }
            if (pairUrl.second == TYPE_IMAGE) {
                loadImage(pairUrl.first, bean)
            } else if (pairUrl.second == TYPE_VIDEO) {
                cacheVideo(pairUrl.first)
            }
        }
    }

    /**
     * The loaded bitmap is discarded, and only a log line marks completion; a null url loads an
     * empty Uri.
     */
    private fun loadImage(url: String?, bean: DetailsBean?) {
        Glide.with(ContextGetter.getContext())
            .asBitmap()
            .load(Uri.parse(url?:""))
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    Log.i(tag, "image download finish:$url")
                }
            })
    }
    /**
     * The returned path is ignored; prepareSplashAd calls the same method and reads the path.
     */
    private fun cacheVideo(url: String?) {
        AdVideoCachePresenter.getInstanceLazy().getVideoPath(url)
    }

    /**
     * Example: video "v.mp4" on a phone gives ("v.mp4", TYPE_VIDEO), and on a pad window ("",
     * TYPE_VIDEO). No video gives (pic, TYPE_IMAGE), and a null bean gives ("", TYPE_IMAGE).
     */
    private fun buildPlayPair(bean: DetailsBean?): Pair<String?, Int> {
        val isPadWindow: Boolean = DisplayUtil.isPadWindow()
        if (bean == null) {
            return Pair("", TYPE_IMAGE)
        }
        return if (!TextUtils.isEmpty(bean.video)) {
            if (isPadWindow) {
                Pair("", TYPE_VIDEO)
            } else {
                Pair(bean.video, TYPE_VIDEO)
            }
        } else {
            Pair(bean.pic, TYPE_IMAGE)
        }
    }

    private fun prepareSplashAd(
        bean: DetailsBean?,
        url: String?,
        listener: ISplashStateListener?
    ) {
        // An empty path falls back to dispatchSplashAd with padPic on pad windows or pic
        // otherwise; a non-empty path goes straight to onMediaReady.
        val path: String? = AdVideoCachePresenter.getInstanceLazy().getVideoPath(url)
        LogUtils.log(tag, "preparePlayer:$path")
        if (TextUtils.isEmpty(path)) {
            val isPadWindow: Boolean = DisplayUtil.isPadWindow()
            dispatchSplashAd(bean, if (isPadWindow) bean?.padPic else bean?.pic, listener)
        } else {
            listener?.onMediaReady(bean, path)
        }
    }

    private fun dispatchSplashAd(
        bean: DetailsBean?,
        url: String?,
        listener: ISplashStateListener?
    ) {
        // A non-empty url goes to onMediaUnavailable; an empty url hides the splash and then calls
        // loadImage.
        if (!TextUtils.isEmpty(url)) {
            listener?.onMediaUnavailable(bean, url)
            return
        }

        listener?.onSplashHide()
        // 下载图片
        loadImage(url, bean)
    }

    /**
     * 获取可以显示的信息
     *
     * @return 可渲染的对象
     */
    private fun findShowableDetail(): DetailsBean? {
        if (splashAdData == null) {
            return null
        }
        val data: List<SplashAdData.data>? = splashAdData!!.data
        if (data.isNullOrEmpty() || data[0]?.details.isNullOrEmpty()) {
            return null
        }
        for (bean in data[0].details) {
            val playNum: Int = bean.playNum
            LogUtils.log(tag, "playNum=$playNum")
            // 按顺序展示的情况下处理多次的逻辑
            val pairUrl = buildPlayPair(bean)
            LogUtils.log(tag, "url=${pairUrl.first}")
            if (!TextUtils.isEmpty(pairUrl.first)) {
                val showCount: Long = SpUtil.getLong("${bean.id}$showCountKey", 0)
                if (showCount < playNum) {
                    return bean
                }
            }
        }
        return null
    }

    private fun restoreSplashAd() {
        val infoJson: String =
            SpUtil.getString(
                mediaKey,
                ""
            )
        if (infoJson.isNotEmpty()) {
            splashAdData = GsonUtils.jsonToObject(infoJson, SplashAdData::class.java)
        }
    }

    /**
     * True only when the stored and given lists have the same size and are equal by List.equals.
     */
    private fun isSameAdData(data: SplashAdData?): Boolean {
        return (splashAdData != null
                && splashAdData!!.data?.size == data?.data?.size
                && splashAdData!!.data == data?.data)
    }

    private fun updateSplashAd(
        ad: SplashAdData?,
        callback: (() -> Unit)?
    ) {
        // Callers pass null on timeout or failure, which clears the in-memory config so
        // findShowableDetail returns null.
        splashAdData = ad
        if (ad != null) {
            saveSplashAd()
        }
        callback?.invoke()
    }

    /**
     * isTimeOut is the one-shot claim: whoever first flips it with getAndSet (the timer, the map
     * step or onFailure) updates the data and runs the callback, and everyone else returns.
     */
    private fun requestSplashInfo(callback: (() -> Unit)?) {
        val isTimeOut = AtomicBoolean(false)
        // Uses a 2000 ms limit; callbacks arrive on the looper of the thread that created the
        // timer.
        val timeOutTimer = object : CountDownTimer(2000, tickInterval) {
            override fun onTick(millisUntilFinished: Long) {
                // 不是真正的下载，这里不显示进度了
            }

            override fun onFinish() {
                if (isTimeOut.getAndSet(true)) {
                    return
                }
                updateSplashAd(null, null)
                callback?.invoke()

            }

        }
        timeOutTimer.start()

        RetrofitManager.getInstance()
            .getApiService(StoreApiService::class.java)
            .getSplashAdData()
            .subscribeOn(Schedulers.io())
            .map {
                timeOutTimer.cancel()
                // The timer may have fired before cancel took effect, so this early check drops
                // stale responses.
                if (isTimeOut.get()) {
                    return@map false
                }
                LogUtils.log(tag, "get screen ad:$it")
                val currentTime = System.currentTimeMillis()
                // "splash_time" holds the previous request time and is overwritten each time, so
                // the comparison spans consecutive requests.
                val aLong = SpUtil.getLong("splash_time", 0)
                SpUtil.putLongOnBackground("splash_time", currentTime)
                val equation = TimeUtil.compareData(aLong, System.currentTimeMillis())
                LogUtils.log(tag, "equation=$equation")
                // A result of 1 or more passes both key suffixes to SpUtil.clearValues, resetting
                // show counts and times.
                if (equation >= 1) {
                    SpUtil.clearValues(showCountKey, timeKey)
                }

                // The claim is made again right before the update, so a timer that fired during
                // the steps above still wins.
                if (isTimeOut.getAndSet(true)) {
                    return@map false
                }
                updateSplashAd(it, callback);
                return@map true
            }.subscribe(object : HttpResultSubscriber<Boolean>(){
                // Nothing to do here: the map step has already updated the data and invoked the
                // callback.
                override fun onSuccess(t: Boolean?) {
                }

                override fun onFailure(e: Throwable?) {
                    // The timer is cancelled first so it cannot also fire the callback after a
                    // failure.
                    timeOutTimer.cancel()
                    if (isTimeOut.getAndSet(true)) {
                        return
                    }
                    LogUtils.log(tag, "get screen ad onFailure:" + e?.toString())
                    super.onFailure(e)
                    updateSplashAd(null, callback)
                }

            })
    }

    interface ISplashListener {
        fun onBannerShow()
        fun onClickAd()
        fun onSkip()
        fun onFinish(isAnimation: Boolean)
    }

    /**
     * Each showSplash call ends in exactly one of these methods.
     */
    interface ISplashStateListener {
        fun onSplashHide()
        fun onMediaReady(bean: DetailsBean?, path: String?)
        fun onMediaUnavailable(bean: DetailsBean?, url: String?)
    }

    companion object {
        const val mediaKey = "splash_media"
        const val videoKey: String = "splashVideo"
        const val tickInterval = 1000L
        /**
         * requestSplashInfo uses a literal 2000 ms rather than this value.
         */
        const val timeoutMillis = 3000L
        /**
         * Used as a suffix after the ad id, so each ad has its own count entry.
         */
        const val showCountKey = "____splash_showCount"
        const val timeKey = "____splash_time"
        const val TYPE_IMAGE = 0
        const val TYPE_VIDEO = 1

        /**
         * Process-wide and shared by all callers, because it lives in the companion object.
         */
        var isSplashShown: Boolean = false

        /**
         * Creating the instance runs restoreSplashAd, which reads SharedPreferences on the first
         * access.
         */
        private val splashHelper: SplashHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SplashHelper()
        }

        val instance: SplashHelper
            get() = splashHelper

    }

}
