/*
 * A process-wide singleton that holds preview state and drives the preview UI flows. It keeps a
 * plain flag for the preview environment and LiveData for the selected status, preview time and
 * preview code. Its Retrofit service for the preview endpoints is created lazily. It scans QR
 * codes, shows a bottom time-picker dialog and launches the list and preview activities. The
 * setters skip values equal to the current one, so observers are not notified again for repeats.
 * The time and code setters post asynchronously, while the status setter sets the value directly.
 */
package com.store.tool.preview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import androidx.lifecycle.MutableLiveData
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.picker.COUITimePicker
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.request
import com.heytap.store.base.core.util.TimeUtil
import com.heytap.store.platform.barcode.ScanScheduler
import com.heytap.store.platform.mvvm.utils.SingleLiveEvent
import com.heytap.store.platform.tools.LogUtils
import com.store.tool.preview.api.PreViewApiService
import com.store.tool.preview.ui.OStorePreViewActivity
import com.store.tool.preview.ui.PreViewListActivity
import com.store.tool.preview.ui.getPreviewCodes
import io.reactivex.Observable
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar

@SuppressLint("CheckResult")
object PreViewOperateManager {
    /**
     * Created on first use, so the service is only built when a preview request or check is made.
     */
    private val apiService: PreViewApiService by lazy {
        RetrofitManager.createService(PreViewApiService::class.java)
    }
    private const val tag = "PreViewOperateManager"

    //是否处于预览环境
    private var preViewEnabled = false
    var previewStatusLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * setPreviewTime posts to this private instance, while getPreviewTime reads
     * previewTimeLiveData. Both refer to the same object only while previewTimeLiveData is left at
     * its initial value.
     */
    private var previewTimeEvent = SingleLiveEvent<Long>()
    var previewTimeLiveData: SingleLiveEvent<Long> = previewTimeEvent
    var previewCodeLiveData: MutableLiveData<Int> = MutableLiveData()
    
    /**
     * A null context does nothing. A non-null context is cast to Activity for startScan, so it
     * must be an Activity.
     */
    fun scanQrCode(context: Context?, resultCallback: (String) -> Unit) {
        context?.let {
            val scanScheduler = ScanScheduler.getInstance()
            scanScheduler.setScanCallback {
                // A null result (the user backed out) is not passed on.
                it?.let(resultCallback)
                // Clearing the callback after the first result keeps later scans from reaching
                // this resultCallback.
                scanScheduler.setScanCallback(null)
            }
            scanScheduler.startScan(it as Activity)
        }
    }


    /**
     * The dialog starts at currentTime, or at the stored preview time when currentTime is null.
     * Picker changes overwrite time, and both buttons report the latest value: true for confirm,
     * false for cancel.
     */
    fun showTimeSelectDialog(context: Context?, currentTime: Long?, timeCallBack: (Boolean, Long) -> Unit) {
        context?.let {
            var time = currentTime ?: getPreviewTime()
            val builder = COUIAlertDialogBuilder(context, R.style.previewTimeSelectDialog)
            builder.setTitle("选择预览时间")
            builder.setMessage(
                TimeUtil.getCustormFormatTime(
                    currentTime ?: getPreviewTime(),
                    SimpleDateFormat(
                        "yyyy年MM月dd日 HH时mm分"
                    )
                ).toString()
            )
            builder.setPositiveButton("确定") { dialog, which ->
                timeCallBack.invoke(true, time)
            }
            builder.setNegativeButton("取消") { dialog, which ->
                timeCallBack.invoke(false, time)

            }
            builder.setWindowGravity(Gravity.BOTTOM)
            val dialog = builder.show()
            // The picker is looked up by id in the shown dialog. If it is absent, both buttons
            // report the initial time.
            var pickerTime: COUITimePicker? = dialog?.findViewById(R.id.nx_timedata_picker)
            if (pickerTime != null) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = (currentTime ?: getPreviewTime())
                pickerTime.setTimePicker(calendar)
                // calendar.time.time turns the picked Calendar into epoch milliseconds.
                pickerTime.setOnTimeChangeListener { view, calendar ->
                    time = calendar.time.time
                }
            }
        }

    }


    /**
     * Returns true only when code is one of the values returned by getPreviewCodes.
     */
    fun isPreviewCodeSupported(code:Int):Boolean {
        return code in getPreviewCodes()
    }
    /**
     * These return Retrofit Observables, so no request goes out until the caller subscribes.
     */
    fun submitPreview(code: String, time: String): Observable<String> {
        return apiService.getPreviewAdvert(code,time)
    }

    fun subscribeNotice(isOpenSubscribeNotice: Boolean, time:Long): Observable<String> {
        return apiService.getPreviewBubble(time,isOpenSubscribeNotice)
    }


    /**
     * Falls back to the current clock until a posted time has been delivered. Because
     * setPreviewTime uses postValue, a read right after that call can still return the old value.
     */
    fun getPreviewTime(): Long {
        return previewTimeLiveData.value ?: System.currentTimeMillis()
    }

    //打开预览列表
    fun openPreViewList(context: Context?) {
        if (context == null) return
        val intent = Intent(context, PreViewListActivity::class.java)
        context.startActivity(intent)
    }

    //打开预览
    fun openPreView(context: Context?, previewCode: Int, previewTime: Long) {
        // A null context is ignored. The code and time travel as extras under KEY_PREVIEW_CODE and
        // KEY_PREVIEW_TIME.
        if (context == null) return
        val intent = Intent(context, OStorePreViewActivity::class.java)
        intent.putExtra(KEY_PREVIEW_CODE, previewCode)
        intent.putExtra(KEY_PREVIEW_TIME, previewTime)
        context.startActivity(intent)
    }


    //预览状态是否选中
    fun isPreViewSelected(): Boolean {
        // An unset status counts as not selected.
        return previewStatusLiveData.value ?: false
    }

    //是否处于预览环境
    fun isPreViewActive(): Boolean {
        return preViewEnabled
    }

    
    /**
     * Maps the response body to the callback. Code 200 passes data.showPreviewBtn. Code 1000400
     * passes false with errorMessage. Any other code, or a request error, passes false with an
     * empty message.
     */
    fun checkPreViewBtn(resultCallback: (flag: Boolean, message: String) -> Unit) {
        apiService.getPreviewToolAdvert()
            .request(
                onError = { resultCallback(false, "") },
                onSuccess = {
                    val `object` = JSONObject(it)
                    when (`object`.getInt("code")) {
                        200 -> {
                            val data = `object`.getJSONObject("data")
                            resultCallback(data.getBoolean("showPreviewBtn"), "")
                        }

                        1000400 ->
                            resultCallback(false, `object`.getString("errorMessage") ?: "")

                        else -> resultCallback(false, "")

                    }
                }
            )
    }

    fun setPreViewStatus(isPreView: Boolean) {
        // setValue must run on the main thread. Skipping equal values avoids re-notifying
        // observers.
        if (previewStatusLiveData.value != isPreView) {
            previewStatusLiveData.value = isPreView
        }
    }

    fun setPreviewTime(previewTime: Long) {
        LogUtils.log(
            tag,
            "PreViewOperateManager setPreViewTime $previewTime, ${previewTimeLiveData?.value}"
        )
        // postValue delivers on the main thread later. Two quick calls can collapse into the last
        // one, and the equality check compares against the value already delivered.
        previewTimeEvent.let {
            if (it.value == null || it.value != previewTime) it.postValue(previewTime)
        }
    }

    /**
     * Same posting rule as setPreviewTime, so this may be called off the main thread.
     */
    fun setPreviewCode(code: Int) {
        previewCodeLiveData?.let {
            if (it.value == null || it.value != code) it.postValue(code)
        }
    }

    /**
     * This and setPreViewEnabledFlag write the same flag that isPreViewActive and isPreViewEnabled
     * read.
     */
    fun setPreViewEnabled(enabled: Boolean) {
        preViewEnabled = enabled
    }

    fun setPreViewEnabledFlag(preView: Boolean) {
        preViewEnabled = preView
    }

    fun isPreViewEnabled(): Boolean {
        return preViewEnabled
    }
}
