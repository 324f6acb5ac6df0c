/*
 * Base for announcement dialogs that the shared DialogControlManager schedules: the three small
 * methods pass this dialog's shown, dismissed and skipped states to that manager. The download
 * methods fetch the media before display and report readiness through a Boolean callback. The
 * birthday variant loads either the video or the picture. The common variant always needs the
 * picture and races an optional video against a timeout. The image listener, a main-looper Handler
 * and the video-cache listener share an AtomicBoolean and the bean's localVideo and localImgFile
 * fields to decide when to call back.
 */
package com.oppo.store.dialog

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.heytap.store.base.core.splash.AdVideoCacheHelper
import com.heytap.store.dialogmanager.DialogControlManager
import com.heytap.store.dialogmanager.IDialog
import com.heytap.store.platform.imageloader.DownloadListener
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.bean.AnnounceDialogBean
import com.oppo.store.config.CommonGlobalConfigViewModel
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Top-level log tag, also used by MessageDialog in the same package.
 */
const val TAG = "IBaseAnnounceDialog"

abstract class IBaseAnnounceDialog : IDialog<String> {
    /**
     * Wait budget for the video in milliseconds; starts at 5000 and is replaced from config on
     * every downloadCommonSource call.
     */
    private var videoTimeout: Int = 5 * 1000

    /**
     * 交由公用弹窗控制器控制弹窗消失
     */
    fun onDialogClosed() {
        DialogControlManager.onDialogDismissed(this)
    }

    /**
     * 跳过此弹窗
     */
    fun skipDialog() {
        DialogControlManager.onDialogRequestFailed(this)
    }

    /**
     * 标记弹窗已展示
     */
    fun markShown() {
        DialogControlManager.onDialogShown(this)
    }

    /**
     * 下载当前公告弹窗实例数据（生日专属）
     */
    fun downloadBirthdaySource(
        birthdayAnnounceData: AnnounceDialogBean,
        callback: (Boolean) -> Unit
    ) {
        // A non-empty video URL wins, and the picture is then not downloaded at all; this branch
        // only reports true, once the cache listener hands back a local path.
        if (!birthdayAnnounceData.video.isNullOrEmpty()) {
            AdVideoCacheHelper.instance.getVideoCacheWithListener(birthdayAnnounceData.video) { path ->
                birthdayAnnounceData.localVideo = path
                callback(true)
                null
            }
        } else {
            val pic = birthdayAnnounceData.pic
            if (!pic.isNullOrEmpty()) {
                ImageLoader.download(pic, object : DownloadListener {
                    override fun onFailure(throwable: Throwable?) {
                        callback(false)
                    }

                    override fun onReady(file: File?) {
                        callback(true)
                    }

                })
            } else {
                // With neither a video nor a picture URL the dialog is reported as not ready.
                callback(false)
            }
        }
    }

    /**
     * 下载当前公告弹窗实例数据（常规公告类型）
     */
    fun downloadCommonSource(
        bannerDetails: AnnounceDialogBean,
        isNewUser: Boolean,
        callback: (Boolean) -> Unit
    ) {
        // The current value is the default, so a missing config key keeps the previous timeout.
        videoTimeout = CommonGlobalConfigViewModel.getIntConfig(
            "common_config", "COMMON_AD_VIDEO_TIMEOUT", videoTimeout
        )//视频下载 最大超时是5秒
        val startTimeMillis = System.currentTimeMillis()

        val handler = Handler(Looper.getMainLooper())
        // Set by the video listener when it has called back, so the delayed image fallback returns
        // without calling back a second time.
        val videoHasShow = AtomicBoolean(false)//当前的状态，视频没有展示,如果下载图片先完成再下载视频，则用此标志位记录不再需要执行回调

        // The picture is required even for video-style dialogs; without it nothing is shown.
        if (bannerDetails.pic.isNullOrEmpty()) {//如果图片都没有，则不进行弹窗
            callback(false)
            return
        }
        ImageLoader.download(bannerDetails.pic ?: return, object : DownloadListener {
            override fun onFailure(throwable: Throwable?) {
                callback(false)
                LogUtils.print(
                    TAG,
                    "图片下载失败 ：$throwable"
                )
            }

            override fun onReady(file: File?) {
                file?.let { bannerDetails.localImgFile = it }
                LogUtils.print(
                    TAG,
                    "图片下载成功 file path is  ：$file  bean 为：$bannerDetails"
                )
                // 如果是视频样式且视频没有下载完成，则准备等5秒再展示
                if (!(bannerDetails.isVideoStyle && TextUtils.isEmpty(bannerDetails.localVideo))) {
                    LogUtils.print(
                        TAG,
                        "视频比图片更早下载完毕，直接进行内容展示"
                    )
                    callback(true)
                } else {
                    val costTime = System.currentTimeMillis() - startTimeMillis

                    // Remaining wait, for example a 5000 ms timeout and an image that took 1200 ms
                    // leave 3800 ms for the video.
                    val timeoutTime = getVideoTimeout() - costTime
                    LogUtils.print(
                        TAG,
                        "图片下载完毕，花费时间：$costTime 文件地址:${file!!.absolutePath}"
                    )
                    // A negative value means the budget was already spent on the image, so the
                    // picture is shown without waiting.
                    if (timeoutTime < 0) {
                        LogUtils.print(
                            TAG,
                            "图片下载完毕，就已经超过5s了，并且视频还没有下载完毕 "
                        )
                        callback(true)
                    } else {
                        // Fallback that shows the picture when the video misses the deadline; the
                        // video listener cancels it through this same Handler.
                        handler.postDelayed({
                            if (videoHasShow.get()) {
                                return@postDelayed
                            } else { //说明视频下载超时了
                                callback(true)
                            }
                        }, timeoutTime)
                    }
                }
            }
        })

        // 是否要显示视频
        // 如果视频存在的话，优先展示视频，其次展示图片
        if (!(bannerDetails.video.isNullOrEmpty() || !bannerDetails.isVideoStyle)) {//如果存在视频地址重新赋值
            AdVideoCacheHelper.instance.getVideoCacheWithListener(bannerDetails.video) {
                bannerDetails.localVideo = it
                val nowTimeMillis = System.currentTimeMillis()
                val costTime = nowTimeMillis - startTimeMillis
                LogUtils.print(
                    TAG,
                    "视频下载完成 花费时间:$costTime 本地视频 url $it  bannerDetails.getImageDownloadComplete() is ${bannerDetails.imageDownloadComplete} local path is ${bannerDetails.localVideo}"
                )
                // Example: with a 5000 ms timeout, a video that took 6000 ms is ignored here,
                // because the image path has either fired its fallback already or, if it finishes
                // later, finds localVideo set and calls back at once.
                if (costTime > getVideoTimeout()) {//视频下载完成后，再获取到的花费时间，已经大于5s，代表上游肯定已经显示完成，此处不再继续执行
                    return@getVideoCacheWithListener null
                } else {
                    // If the image is not done yet, this does nothing; the image listener will
                    // then see localVideo and call back itself.
                    if (bannerDetails.imageDownloadComplete || bannerDetails.localImgFile != null) {
                        videoHasShow.set(true)
                        // This Handler is local to this call, so only this call's pending fallback
                        // is cancelled.
                        handler.removeCallbacksAndMessages(null)
                        callback(true)
                    }
                }
                null
            }
        }
    }

    fun getVideoTimeout(): Int {
        return videoTimeout
    }

    fun setVideoTimeout(timeout: Int) {
        videoTimeout = timeout
    }
}
