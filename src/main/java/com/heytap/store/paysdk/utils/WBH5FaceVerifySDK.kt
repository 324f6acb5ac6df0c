/*
 * A single lazily built instance keeps the WebView file-chooser callback between recordVideo and
 * handleActivityResult. The host activity must pass its onActivityResult to handleActivityResult.
 * That method hands the recorded video Uri, or null, to the callback and clears it, so each
 * callback gets one value.
 */
package com.heytap.store.paysdk.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * H5 刷脸（微众 H5 人脸核身）：支付页里 H5 要求录制视频时，拉起前置摄像头录像，录好的视频交回 H5 的文件选择回调
 */
class WBH5FaceVerifySDK private constructor() {

    /**
     * Only one callback is held; a second recordVideo before a result replaces the first.
     */
    private var videoCallback: ValueCallback<Array<Uri>>? = null

    /**
     * 拉起前置摄像头录像；结果在 [handleActivityResult] 中交给 callback
     */
    fun recordVideo(
        webView: WebView,
        callback: ValueCallback<Array<Uri>>,
        activity: Activity,
        params: WebChromeClient.FileChooserParams?
    ) {
        videoCallback = callback
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
        if (intent.resolveActivity(activity.packageManager) == null) {
            // 没有可录像的相机：按未选择文件结束，H5 可以重新发起
            deliver(null)
            return
        }
        activity.startActivityForResult(intent, VIDEO_REQUEST)
    }

    /**
     * 录像结果交回 H5；不是录像请求时返回 false，由页面自己处理
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != VIDEO_REQUEST) {
            return false
        }
        // A cancelled capture, or a result without a data Uri, delivers null.
        val uri = if (resultCode == Activity.RESULT_OK) data?.data else null
        deliver(uri)
        return true
    }

    private fun deliver(uri: Uri?) {
        // Null tells the WebView the chooser was cancelled; clearing the field stops a second
        // delivery.
        videoCallback?.onReceiveValue(if (uri == null) null else arrayOf(uri))
        videoCallback = null
    }

    companion object {
        /**
         * Must not clash with the host's other request codes, since handleActivityResult claims
         * every result carrying this one.
         */
        const val VIDEO_REQUEST = 0x11

        /**
         * Kotlin's lazy builds the instance on the first getInstance call and, by default,
         * synchronizes that build.
         */
        private val sdk: WBH5FaceVerifySDK by lazy { WBH5FaceVerifySDK() }

        @JvmStatic
        fun getInstance(): WBH5FaceVerifySDK = sdk
    }
}
