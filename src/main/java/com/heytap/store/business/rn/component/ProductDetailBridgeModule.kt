/*
 * Lets React Native JavaScript drive product-detail features on the native side: the pre-rendered
 * web view of the hosting RNActivity, search and recommendation tracking values, the share panel
 * and saving a remote picture to the gallery. Tracking values go into shared holders (SensorsBean,
 * IProductService) through the setters and come back out through getSensorsParam. Saving a picture
 * runs as a chain: a permission check on the UI thread, a bottom action dialog, then a background
 * download and store whose outcome is shown as a toast on the main thread.
 */
package com.heytap.store.business.rn.component

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.Gravity
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.TimeUtil
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.base.core.util.permission.PermissionDialog
import com.heytap.store.base.core.util.runOnUiThread
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.rn.R
import com.heytap.store.business.rn.ui.RNActivity
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imagepicker.utils.ToastUtilx
import com.heytap.store.platform.imagepicker.utils.UPGRADE_REQUEST_PERMISSION_CODE
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.product.service.IProductService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

class ProductDetailBridgeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    private val TAG = "ProductDetailBridgeModule"
    override fun getName(): String {
        return "ProductDetailBridgeModule"
    }

    @ReactMethod
    fun showPreWeb(param: ReadableMap) {
        // Calls that arrive while no activity is attached are dropped without any answer to
        // JavaScript.
        val currentActivity = currentActivity ?: return
        runOnUiThread {
            try {
                val url = RnUtils.getString(param, "url")
                // Only RNActivity has the delegate that holds the pre-web view; with any other
                // activity this call does nothing.
                if (currentActivity is RNActivity) {
                    currentActivity.delegate.updatePreWebData(url)
                }
            } catch (exception: Exception) {
                reportException(exception)
                exception.printStackTrace()
            }
        }
    }

    @ReactMethod
    fun initPreWeb(param: ReadableMap) {
        val currentActivity = currentActivity ?: return
        runOnUiThread {
            try {
                // Uses the same guards as showPreWeb, but passes the url to startProductDetail
                // instead of updating the existing pre-web data.
                val url = RnUtils.getString(param, "url")
                if (currentActivity is RNActivity) {
                    currentActivity.delegate.startProductDetail(url)
                }
            } catch (exception: Exception) {
                reportException(exception)
                exception.printStackTrace()
            }
        }
    }

    //设置搜索id
    @ReactMethod
    fun setSearchId(param: ReadableMap) {
        LogUtils.log(TAG, "setSearchId param: $param")
        val searchId = RnUtils.getString(param, "search_id")
        // When the product service is not registered the search id is silently dropped;
        // getSensorsParam later reads it back from the same service.
        var service =
            HTAliasRouter.getInstance().getService(IProductService::class.java)
        service?.setSearchId(searchId)

    }

    //保存图片到相册
    @ReactMethod
    fun saveImageToGallery(param: ReadableMap) {
        LogUtils.log(TAG, "saveImageToGallery param: $param")
        val currentActivity = currentActivity ?: return
        val picUrl = RnUtils.getString(param, "url")
        // An empty or missing url ends the call before any permission check or dialog.
        if (TextUtils.isEmpty(picUrl)) return

        runOnUiThread {
            // The picker dialog is shown only when the storage permission check passes; otherwise
            // this call does nothing more.
            if (PermissionDialog.reCheckStoragePermission(
                    currentActivity,
                    UPGRADE_REQUEST_PERMISSION_CODE
                )
            ) {
                savePictureToAlbum(currentActivity, picUrl)
            }
        }
    }

    /**
     * 透传参数
     */
    @ReactMethod
    fun setSensorsParam(param: ReadableMap) {
        LogUtils.log(TAG, "setSensorsParam param: $param")
        val transparent = RnUtils.getString(param, "transparent")
        val section_id = RnUtils.getString(param, "section_id")
        val scene_id = RnUtils.getString(param, "scene_id")
        val exp_id = RnUtils.getString(param, "exp_id")
        val strategy_id = RnUtils.getString(param, "strategy_id")
        val retrieve_id = RnUtils.getString(param, "retrieve_id")
        val log_id = RnUtils.getString(param, "log_id")
        // These values go into the shared SensorsBean holder, where getSensorsParam reads them
        // back.
        SensorsBean.transparent = transparent
        SensorsBean.updateRecommendCommonValue(
            section_id,
            scene_id,
            exp_id,
            strategy_id,
            retrieve_id,
            log_id
        )
    }

    /**
     * 获取透传参数
     */
    @ReactMethod
    fun getSensorsParam(param: ReadableMap, promise: Promise) {
        LogUtils.log(TAG, "getSensorsParam param: $param")
        // Builds an ordered list of key/value pairs for the promise; a missing value, such as the
        // search id when the product service is absent, is kept as a null entry rather than
        // skipped.
        var result = mutableListOf<Pair<String, Any?>>()
        result.add(Pair("experiment_id", StatisticsUtil.getExperimentId()))
        val searchId =
            (HTAliasRouter.getInstance().getService(IProductService::class.java))?.getSearchId()
        result.add(Pair("search_id", searchId))

        val transparent = SensorsBean.transparent
        result.add(Pair("transparent", transparent))
        val section_id = SensorsBean.section_id
        result.add(Pair("section_id", section_id))
        val scene_id = SensorsBean.scene_id
        result.add(Pair("scene_id", scene_id))
        val exp_id = SensorsBean.exp_id
        result.add(Pair("exp_id", exp_id))
        val strategy_id = SensorsBean.strategy_id
        result.add(Pair("strategy_id", strategy_id))
        val retrieve_id = SensorsBean.retrieve_id
        result.add(Pair("retrieve_id", retrieve_id))
        val log_id = SensorsBean.log_id
        result.add(Pair("log_id", log_id))
        RnUtils.resolveSuccess(promise, result)
    }

    @ReactMethod
    fun showSharePanel(param: ReadableMap, promise: Promise) {
        LogUtils.log(TAG, "showSharePanel param: $param")
        // Both early exits settle the promise with a failure, so JavaScript is not left waiting.
        val currentActivity = currentActivity ?: run {
            RnUtils.resolveFail(promise, msg = "no current activity", method = "showSharePanel")
            return
        }
        val hasRebate = RnUtils.getBoolean(param, "hasRebate")
        val jsonData = RnUtils.getString(param, "jsonData")
        runOnUiThread {
            val service = HTAliasRouter.getInstance().getService(IProductService::class.java)
            if (service == null) {
                RnUtils.resolveFail(promise, msg = "product service unavailable", method = "showSharePanel")
                return@runOnUiThread
            }
            // The promise is resolved from the service callback, which turns each entry of the
            // returned map into a key/value pair.
            service.openRebate(
                currentActivity,
                hasRebate,
                jsonData
            ) { res -> RnUtils.resolveSuccess(promise, res.map { Pair(it.key, it.value) }.toMutableList()) }
        }
    }

    @ReactMethod
    fun updateUtParam(param: ReadableMap) {
        LogUtils.log(TAG, "updateUtParam param: $param")
        // The raw ut string is passed to StatisticsUtil as is, with no check for empty or missing
        // values.
        StatisticsUtil.updateInternalUtmParam(RnUtils.getString(param, "ut"))
    }

    override fun onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy()
    }

    private fun savePictureToAlbum(content: Context, picUrl: String) {
        if (content is Activity) {
            COUIAlertDialogBuilder(content).apply {
                E0(Gravity.BOTTOM)
                setNegativeButton("取消") { dialog, which ->
                    dialog.dismiss()
                }
                // The clicked index is not checked, so choosing any entry of
                // save_picture_to_album_items starts the same download and save.
                this.setItems(
                    R.array.save_picture_to_album_items
                ) { dialog, which ->
                    doSavePictureToAlbum(picUrl)
                    dialog?.dismiss()
                }
            }.show()
        }
    }

    /**
     * 保存图片到相册
     */
    private fun doSavePictureToAlbum(picUrl: String) {
        // Download and decoding run on the io scheduler; the result is delivered on the main
        // thread so that the toast can be shown.
        Observable.just(picUrl)
            .map {
                val bitmap = getBitmap(picUrl)
                bitmap?.run {
                    val name = "Store_" + TimeUtil.currentDateString() + ".jpg"
                    // On success the map emits the generated file name; if decoding gave null or
                    // storing failed, it falls through to a blank name, which the subscriber
                    // treats as failure.
                    if (FileUtils.savePictureToAlbum(ContextGetterUtils.getContext(), this, name)) {
                        return@map name
                    }
                }
                ""
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isNotEmpty()) {
                    ToastUtilx.show("成功保存至:手机存储/DCIM/Store/$it")
                } else {
                    ToastUtilx.show("保存失败")
                }
            }, {
                // Exceptions thrown inside the map, for example by the store step, arrive here
                // instead of in the success branch.
                ToastUtilx.show("保存失败")
            })
    }

    private fun getBitmap(path: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val url = URL(path)
            val conn: URLConnection = url.openConnection()
            // The cast throws for non-HTTP urls; that exception is caught below and the method
            // returns null.
            val lengthOfFile: Int = (conn as HttpURLConnection).contentLength
            conn.connect()
            val inputStream: InputStream = conn.inputStream
            // the content length is not positive when the server does not send it
            val bis = BufferedInputStream(inputStream, if (lengthOfFile > 0) lengthOfFile else 8192)
            try {
                bitmap = BitmapFactory.decodeStream(bis)
            } finally {
                bis.close()
                inputStream.close()
            }
        } catch (e: Exception) {
            // Any network or decoding error is only printed, so the caller gets a null bitmap and
            // doSavePictureToAlbum reports failure.
            e.printStackTrace()
        }
        return bitmap
    }

}
