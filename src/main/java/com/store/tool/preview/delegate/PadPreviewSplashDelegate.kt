/*
 * Pad splash delegate that gives a ready ad image a blurred background. On an IO thread it blurs a
 * downscaled copy, then on the main thread sets it as the splash image's background and switches
 * to CENTER_INSIDE, so the sharp image sits on a blurred fill. Showing an image or video first
 * calls showSplashView. Hiding the splash, or the call after it, clears PreviewSplashHelper's
 * isShown flag before calling dismissSplash.
 */
package com.store.tool.preview.delegate

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.heytap.store.base.core.data.SplashAdData
import com.heytap.store.platform.tools.ContextGetterUtils
import com.store.tool.preview.splash.PreviewSplashHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PadPreviewSplashDelegate(
    activity: AppCompatActivity,
    splashHideCallBack: (() -> Unit)? = null
) : PreViewSplashDelegate(activity, splashHideCallBack) {

    private val tag = "PadSplashDelegate"

    init {
        activity.lifecycle.addObserver(this)
    }

    private fun openLink(activity: Activity, link: String?) {
    }

    private fun dismissSplash(activity: Activity) {
    }

    override fun onImageReady(detailsBean: SplashAdData.data.DetailsBean?, resource: Bitmap) {
        // The dummy item exists only so that the blur inside map runs on Schedulers.io(). A null
        // result from map becomes an RxJava error, which is routed to the error consumer.
        Observable.just("").map {
            blurBitmap(
                resource,
                ContextGetterUtils.getContext(),
                16,
                25f
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ bitmap: Bitmap? ->
                bitmap?.let { b ->
                    binding?.splashImage?.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    binding?.splashImage?.background =
                        BitmapDrawable(
                            ContextGetterUtils.getContext().resources,
                            b
                        )
                }
                // The base onImageReady is called on both success and error, so a failed blur
                // still lets the image show, just without the blurred background.
                super.onImageReady(detailsBean, resource)
            }, {
                super.onImageReady(detailsBean, resource)
            })
    }

    /**
     * Returns a bitmap of the downscaled size, not the original size. For example, a 1080x1920
     * image with scaleFactor 16 becomes 67x120. It is stretched when drawn as a background, which
     * softens it further. Any exception, such as a zero width when the image is narrower than
     * scaleFactor, yields null.
     */
    fun blurBitmap(bitmap: Bitmap, context: Context?, scaleFactor: Int, radius: Float): Bitmap? {
        var outBitmap: Bitmap? = null
        try {
            //设置要进行模糊的部分的宽高
            var smallBitmap = Bitmap.createScaledBitmap(
                bitmap,
                bitmap.width / scaleFactor,
                bitmap.height / scaleFactor,
                false
            )

            //用需要创建高斯模糊bitmap创建一个空的bitmap
            val rs = RenderScript.create(context)
            // ARGB_8888 matches the U8_4 element used by the blur script.
            outBitmap = Bitmap.createBitmap(
                smallBitmap.width,
                smallBitmap.height,
                Bitmap.Config.ARGB_8888
            )

            // Allocation 对于renderscript是内存分配器，即可把bitmap的数据导进VM并且创建一个输出空间
            val allIn = Allocation.createFromBitmap(rs, smallBitmap)
            val allOut = Allocation.createFromBitmap(rs, outBitmap)

            //创建高斯模糊脚本
            val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            // 设置模糊半径，范围是 0～25
            blurScript.setRadius(radius)
            // 设置输入分配
            blurScript.setInput(allIn)
            // run将bitmap的模糊信息复制到RenderScript
            blurScript.forEach(allOut)

            // The blurred pixels live in the allocation until they are copied back into outBitmap.
            allOut.copyTo(outBitmap)

            // The intermediate bitmap and the RenderScript context are released once the copy has
            // finished.
            smallBitmap.recycle()
            rs.destroy()
        } catch (e: Exception) {
            // Any partly built output is discarded so that callers only see a complete result or
            // null.
            outBitmap = null
        }
        return outBitmap
    }

    override fun showAfterSplash(showAnimation: Boolean) {
        // Clearing the shared flag lets PreviewSplashHelper treat the splash as no longer shown.
        PreviewSplashHelper.instance.isShown = false
        dismissSplash(activity)
    }

    override fun onSplashHide() {
        PreviewSplashHelper.instance.isShown = false
        dismissSplash(activity)
    }

    override fun onSplashImageShow(detailsBean: SplashAdData.data.DetailsBean?, url: String?) {
        // The splash view is shown before the content is loaded into it.
        showSplashView()
        showImage(detailsBean, url)
    }

    override fun onSplashVideoShow(detailsBean: SplashAdData.data.DetailsBean?, url: String?) {
        showSplashView()
        showVideo(detailsBean, url)
    }

    override fun openAdLink(link: String?) {
        openLink(activity, link)
    }

}
