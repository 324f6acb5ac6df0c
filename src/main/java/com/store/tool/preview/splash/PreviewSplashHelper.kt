/*
 * Fetches a preview splash ad for a given preview time, picks the first entry that has a usable
 * media URL and tells a state listener to show it as an image or a video, or to hide. One lazily
 * created instance holds the parsed ad data. showSplash sets a shared guard flag, starts the
 * request, and the request stores the parsed response before calling back. The callback chooses an
 * entry from that stored data and posts the image-or-video decision to the main thread. Other
 * helpers save the data as JSON, prefetch images through Glide, cache videos, and record per-ad
 * show counts and times through SpUtil.
 */
package com.store.tool.preview.splash

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.heytap.store.base.core.data.SplashAdData
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.splash.AdVideoCacheHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.thread.MainLooper
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.store.tool.preview.PreViewOperateManager
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.LazyThreadSafetyMode

class PreviewSplashHelper private constructor() {
    interface ISplashListener {
        fun onFinish(isAnimation: Boolean)
        fun onBannerShow()
        fun onClickAd()

        fun onSkip()
    }

    /**
     * Receives what showSplash decided: hide, or show an image or a video together with its
     * details entry and media URL.
     */
    interface ISplashStateListener {
        fun onSplashHide()
        fun onSplashImageShow(detailsBean: SplashAdData.data.DetailsBean?, url: String?)
        fun onSplashVideoShow(detailsBean: SplashAdData.data.DetailsBean?, url: String?)
    }

    private val logTag = "SplashHelper"

    init {
        initialize()
    }

    /**
     * The last parsed response. The request's map step writes it, onFailure clears it, and
     * getPlayableDetail and the preload and save helpers read it.
     */
    var splashAdData: SplashAdData? = null
        private set

    companion object {
        /**
         * Synchronized lazy creation yields one shared instance across threads, and the private
         * constructor stops other code from making more.
         */
        val instance: PreviewSplashHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PreviewSplashHelper()
        }

        /**
         * Set before each request and cleared when the request callback runs. While it is true,
         * further showSplash calls get an immediate hide.
         */
        var isRequesting = false

        const val SPLASH_MEDIA_KEY = "splash_media"

        const val SPLASH_VIDEO_KEY = "splashVideo"
        const val ONE_SECOND_MS = 1000L
        const val THREE_SECONDS_MS = 3 * ONE_SECOND_MS

        /**
         * Appended to an ad id to form its preference keys; for example, id 42 gives
         * "42____splash_preview_showCount".
         */
        const val SHOW_COUNT_KEY_SUFFIX = "____splash_preview_showCount"
        const val SHOW_TIME_KEY_SUFFIX = "____splash_preview_time"
        /**
         * Media kinds carried as the second element of the pair that getSplashMedia returns.
         */
        const val TYPE_IMAGE = 0
        const val TYPE_VIDEO = 1

        /**
         * Whether a preview splash screen is open. OStorePreViewActivity clears it when it is
         * destroyed.
         */
        @Volatile
        private var previewing = false

        fun setPreviewing(previewing: Boolean) {
            this.previewing = previewing
        }

        fun isPreviewing(): Boolean = previewing
    }

    var splashView: View? = null

    var isShown: Boolean = false

    /**
     * WeakReference does not override equals, so wrapping the same listener twice adds two
     * entries. The copy-on-write set can be iterated while other threads add or remove entries.
     */
    var listeners: CopyOnWriteArraySet<WeakReference<ISplashListener>> = CopyOnWriteArraySet()

    private fun initialize() {

    }

    /**
     * Returns true only when stored data exists and both data lists are equal under list equals. A
     * null stored value always gives false, and a null adData matches only when the stored list is
     * also null.
     */
    private fun isSameAdData(adData: SplashAdData?): Boolean {
        val splashAdData = splashAdData
        if (splashAdData == null) {
            return false
        } else {
            val adDataCount = splashAdData.data?.size
            val newAdDataCount = adData?.data?.size
            if (adDataCount == newAdDataCount && splashAdData.data == adData?.data) {
                return true
            }
        }
        return false
    }

    private fun updateSplashAd(adData: SplashAdData?, callback: (() -> Unit)?) {
        splashAdData = adData
        callback?.invoke()
    }

    private fun requestSplashAd(previewTime: Long, callback: ((Boolean) -> Unit)?) {
        // Sends a fixed identifier and the preview time as text. A body that Gson cannot parse
        // becomes an empty SplashAdData instead of an error.
        val previewJson =
            PreViewOperateManager.submitPreview("200003", previewTime.toString())
                .map {
                    try {
                        Gson().fromJson<SplashAdData>(it, SplashAdData::class.java)
                    } catch (e: Exception) {
                        // 解析失败时返回空数据
                        SplashAdData()
                    }
                }
        // The data is stored and the success callback runs inside map, so the callback runs on
        // whichever thread emits the item, not necessarily the main thread. This is why showSplash
        // posts its listener calls to the main handler.
        previewJson.subscribeOn(Schedulers.io()).map {
            LogUtils.log(logTag, "get screen ad:" + it.toString())
            splashAdData = it
            callback?.invoke(true)
            true
        }.subscribe(object : HttpResultSubscriber<Boolean>() {
            // Drops the stored data so later reads find none, then reports false to the caller.
            override fun onFailure(e: Throwable?) {
                LogUtils.log(logTag, "get screen ad onFailure:" + e.toString())
                super.onFailure(e)
                splashAdData = null
                callback?.invoke(false)
            }

            // The result is ignored because the map step has already stored the data and invoked
            // the callback.
            override fun onSuccess(result: Boolean?) = Unit
        })
    }

    fun showSplash(listener: ISplashStateListener?, previewTime: Long) {
        // A call made while a request is pending is answered with hide at once, on the caller's
        // thread, and is not queued.
        if (isRequesting) {
            listener?.onSplashHide()
            return
        }
        LogUtils.log("splash", "requestSplashInfo")
        isRequesting = true

        requestSplashAd(previewTime) { success ->
            // The request has answered: the next preview may ask again.
            isRequesting = false
            if (!success) {
                // The failure path posts hide to the main thread; onFailure has already cleared
                // the stored data.
                MainLooper.getMainHandler().post { listener?.onSplashHide() }
                return@requestSplashAd
            }
            LogUtils.log("splash", "getSplashContentInfo")
            // Reads the splashAdData that the request stored just before invoking this callback.
            val contentResponse = getPlayableDetail()
            Log.i("splash", "contentResponse is:" + contentResponse)

            MainLooper.getMainHandler().post {
                if (null != contentResponse) {
                    // Recomputes the media for the chosen entry to decide between the video and
                    // image paths; for example, an entry with a video on a phone gives (video,
                    // TYPE_VIDEO).
                    val splashMedia = getSplashMedia(contentResponse)
                    if (splashMedia.second == TYPE_VIDEO) {
                        LogUtils.log("splash", "showVideoSplash")
                        showVideoSplash(contentResponse, splashMedia.first, listener)
                    } else if (splashMedia.second == TYPE_IMAGE) {
                        LogUtils.log("splash", "showImageSplash")
                        showImageSplash(contentResponse, splashMedia.first, listener)
                    }
                } else {
                    listener?.onSplashHide()
                }
            }
        }
    }

    private fun showVideoSplash(
        detailsBean: SplashAdData.data.DetailsBean?,
        url: String?,
        listener: ISplashStateListener?
    ) {
        // The listener is called only when the cache helper yields a non-empty location; an empty
        // result leads to no listener call at all, not even hide.
        AdVideoCacheHelper.instance.getVideoCacheWithListener(url) {
            LogUtils.log(logTag, "preparePlayer:$it")
            if (it.isNotEmpty()) {
                listener?.onSplashVideoShow(detailsBean, it)
            }
            null
        }
    }

    /**
     * A null id does nothing. For example, id 7 with a stored count of 2 writes 3 under
     * "7____splash_preview_showCount" and the current time under the matching time key.
     */
    fun recordShow(id: Long?) {
        id ?: return
        val showCountKey = id.toString() + SHOW_COUNT_KEY_SUFFIX
        var showCount = SpUtil.getLong(showCountKey, 0)
        showCount += 1
        SpUtil.putLongOnBackground(showCountKey, showCount)

        SpUtil.putLongOnBackground(id.toString() + SHOW_TIME_KEY_SUFFIX, System.currentTimeMillis())
    }

    private fun saveSplashMedia() {
        // Stores the current ad data as JSON under SPLASH_MEDIA_KEY.
        SpUtil.putStringOnBackground(SPLASH_MEDIA_KEY, GsonUtils.toJsonString(splashAdData))
    }

    /**
     * Walks only the details of the first data item and starts an image download or a video cache
     * for each entry whose media URL is non-empty.
     */
    private fun preloadSplashMedia() {
        splashAdData ?: return
        splashAdData?.data?.let { dataList ->
            if (dataList.isNotEmpty() && !dataList[0]?.details.isNullOrEmpty()) {
                for (detailsBean in dataList[0].details) {
                    val url = getSplashMedia(detailsBean)
                    if (!TextUtils.isEmpty(url.first)) {
                        if (url.second == TYPE_IMAGE) {
                            downloadSplashImage(url.first, detailsBean)
                        } else if (url.second == TYPE_VIDEO) {
                            cacheSplashVideo(url.first)
                        }
                    }
                }
            }
        }
    }

    private fun downloadSplashImage(
        url: String?,
        detailsBean: SplashAdData.data.DetailsBean?
    ) {
        // Loading into a CustomTarget fetches the bitmap, which is only logged and not kept; a
        // null url becomes an empty Uri.
        Glide.with(ContextGetterUtils.getContext()).asBitmap()
            .load(Uri.parse(url ?: "")).into(
                object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(
                        resource: Bitmap, transition: Transition<in Bitmap>?
                    ) {
                        Log.i(logTag, "image download finish:" + url)
                    }
                })
    }

    private fun cacheSplashVideo(url: String) {
        AdVideoCacheHelper.instance.getVideoCache(url)
    }

    /**
     * A video takes precedence over a picture. On a pad window the video URL is blanked, so the
     * entry counts as having no media. For example, an entry with only a pic gives (pic,
     * TYPE_IMAGE), and a null detailsBean gives ("", TYPE_IMAGE).
     */
    private fun getSplashMedia(detailsBean: SplashAdData.data.DetailsBean?): Pair<String, Int> {
        val padWindow = DisplayUtil.isPadWindow()
        if (detailsBean != null) {
            if (!TextUtils.isEmpty(detailsBean.video)) {
                return if (padWindow) Pair("", TYPE_VIDEO)
                else Pair(detailsBean.video, TYPE_VIDEO)
            } else {
                return Pair(detailsBean.pic, TYPE_IMAGE)
            }
        } else {
            return Pair("", TYPE_IMAGE)
        }

    }

    /**
     * Returns the first entry of the first data item whose media URL is non-empty. It returns null
     * when there is no data, no details, or every URL is empty, and playNum is only logged.
     */
    private fun getPlayableDetail(): SplashAdData.data.DetailsBean? {
        splashAdData ?: return null
        splashAdData?.data?.let { dataList ->
            if (dataList.isNotEmpty() && !dataList[0]?.details.isNullOrEmpty()) {
                for (detailsBean in dataList[0].details) {
                    val playNum = detailsBean.playNum
                    LogUtils.log(logTag, "playNum=$playNum")
                    val pair = getSplashMedia(detailsBean)
                    val url = pair.first
                    LogUtils.log(logTag, "url=$url")
                    if (!TextUtils.isEmpty(url)) {
                        return detailsBean
                    }
                }
            }
        }
        return null
    }

    private fun showImageSplash(
        detailsBean: SplashAdData.data.DetailsBean?,
        url: String?,
        listener: ISplashStateListener?
    ) {
        // A non-empty url shows the image; otherwise the listener hides and a download starts with
        // that empty url.
        if (!url.isNullOrEmpty()) {
            listener?.onSplashImageShow(detailsBean, url)
        } else {
            listener?.onSplashHide()
            downloadSplashImage(url, detailsBean)
        }
    }
}
