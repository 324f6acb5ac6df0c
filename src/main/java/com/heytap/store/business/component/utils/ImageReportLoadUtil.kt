/*
 * Times each image load and reports it through ImageOptReportManager. The URL is registered before
 * loading. The listener stamps the start on onLoadStart. On a ready or failed result it reports
 * the elapsed milliseconds with modelCode and scene, then marks the URL complete.
 */
package com.heytap.store.business.component.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.heytap.store.platform.imageloader.DataResRequestListener
import com.heytap.store.platform.imageloader.ImageDataSource
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils

/**
 * 为图片上报加载耗时而新增的工具类
 */
object ImageReportLoadUtil {
    /**
     * @param url 图片url
     * @param imageView 图片控件
     * @param scene:有多个场景的，需要区分，eg：HOME_GOODS_LIST,CUSTOM_CART_GOODS
     * @param modelCode:多个场景下都是同一种布局类型的，page_name相同，需要使用布局名称区分，eg：dsf4
     */
    public fun loadImgForRecordTime(url: String, imageView: ImageView, modelCode: String, scene: String,placeholder: Drawable? = null) {
    LogUtils.log("ImageReportLoadUtil", "loadImgForRecordTime-start-,scene:$scene,url:$url")
    // Captured by the listener; set only when onLoadStart fires, and both result callbacks
    // subtract it to get the elapsed time.
    var startTime = 0L
    // Registered before the load so the manager tracks this URL until notifyUrlLoadComplete runs
    // in either result callback.
    ImageOptReportManager.addUrlToDataSource(url)
    ImageLoader.load(url).placeholder(placeholder).loadData(imageView, object : DataResRequestListener {

        override fun onLoadStart(){
            startTime = System.currentTimeMillis()
        }

        override fun onResourceReady(
            resource: Bitmap?,
            dataSource: ImageDataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // Only network loads are timed and reported as successes; other sources skip the
            // report but still mark the URL complete.
            if (dataSource == ImageDataSource.REMOTE) {
                LogUtils.log("ImageReportLoadUtil", "loadImgForRecordTime--onResourceReady，url:$url")
                val duration = System.currentTimeMillis() - startTime
                ImageOptReportManager.reportHomeFirstScreenImageLoad(true, url, duration,modelCode,scene)
            }
            ImageOptReportManager.notifyUrlLoadComplete(url)
            return false
        }

        override fun onLoadFailed(throwable: Throwable?, isFirstResource: Boolean): Boolean {
            LogUtils.log("ImageReportLoadUtil", "loadImgForRecordTime--onLoadFailed，url:$url")
            val duration = System.currentTimeMillis() - startTime
            // Failures are reported with success false whatever the data source.
            ImageOptReportManager.reportHomeFirstScreenImageLoad(false, url, duration,modelCode,scene)
            ImageOptReportManager.notifyUrlLoadComplete(url)
            return false
        }
    })
}
}
