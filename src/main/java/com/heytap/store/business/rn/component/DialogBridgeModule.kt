/*
 * A React Native module that turns script requests into native dialogs. Loading dialogs are handed
 * to the current host activity, according to whether it is an OReactActivity or a
 * DemoReactActivity. Alert dialogs are built with a builder, and the promise is resolved with
 * "positive", "negative" or "cancel" depending on how the user closes the dialog. The module also
 * reports the largest panel height and shows the notification-permission guide through
 * CoreDialogHelper. Most methods read currentActivity at call time and post their UI work through
 * runOnUiThread.
 */
package com.heytap.store.business.rn.component

import android.app.Activity
import android.content.DialogInterface
import android.view.Gravity
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.panel.COUIPanelMultiWindowUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.dialog.CoreDialogHelper
import com.heytap.store.base.core.util.runOnUiThread
import com.heytap.store.business.rn.ui.DemoReactActivity
import com.heytap.store.business.rn.ui.base.OReactActivity
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.platform.tools.LogUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import android.text.TextUtils

/**
 * Dialog模块
 */
class DialogBridgeModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    private val TAG = "DialogBridgeModule"

    /**
     * 显示loading弹框
     * @param param
     * map{
     * content 内容
     * prefix 内容前缀
     * suffix 内容后缀
     * countdown 倒计时
     * isCancelable 是否可取消
     * type 类型
     * }
     */
    @ReactMethod
    fun showLoadingDialog(param: ReadableMap, promise: Promise) {
        // Parameters are read inside the posted block, so all reads and the dialog call happen
        // together on the UI thread.
        runOnUiThread {
            val content: String = RnUtils.getString(param, "content")
            val prefix: String = RnUtils.getString(param, "prefix")
            val suffix: String = RnUtils.getString(param, "suffix")
            val countdown: Int = RnUtils.getInt(param, "countdown")
            val isCancelable: Boolean =
                RnUtils.getBoolean(param, "isCancelable")
            val type: String = RnUtils.getString(param, "type")
            // The two activity types are checked separately, so an activity of neither type gets
            // no dialog, but the promise below still resolves true.
            if (currentActivity is OReactActivity) {
                (currentActivity as OReactActivity).showLoadingDialog(
                    content,
                    prefix,
                    suffix,
                    countdown,
                    isCancelable,
                    type
                )
            }
            if (currentActivity is DemoReactActivity) (currentActivity as DemoReactActivity).showLoading(
                content,
                prefix,
                suffix,
                countdown,
                isCancelable,
                type
            )
            // The promise resolves as soon as showing is requested, not when the loading dialog
            // later closes.
            RnUtils.resolveSuccess(promise, true, method = "showLoadingDialog")
        }
    }

    /**
     * 获取面板最大可用高度
     * @param param
     * @param promise
     * promise.resolve(int)
     */
    @ReactMethod
    fun getPanelMaxHeight(param: ReadableMap, promise: Promise) {
        // Without a current activity the method returns before the promise is settled.
        val activity = currentActivity ?: return
        try {
            runOnUiThread {
                // The height is computed on the UI thread from the current activity and sent back
                // as an Int.
                val maxHeight: Int = COUIPanelMultiWindowUtils.j(activity, null)
                RnUtils.resolveSuccess(promise, maxHeight, method = "getPanelMaxHeight")
            }
        } catch (e: Exception) {
            reportException(e)
            e.printStackTrace()
        }
    }

    /**
     * 隐藏loading弹框
     * @param param
     * @param promise
     * promise.resolve(true)
     */
    @ReactMethod
    fun hideLoadingDialog(param: ReadableMap, promise: Promise) {
        runOnUiThread {
            // Hiding is delegated in the same way as showing: only the activity type that matches
            // is told to hide.
            if (currentActivity is OReactActivity) (currentActivity as OReactActivity).hideLoadingDialog()
            if (currentActivity is DemoReactActivity) (currentActivity as DemoReactActivity).hideLoading()
            RnUtils.resolveSuccess(promise, true, method = "showLoadingDialog")
        }
    }

    override fun onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy()
    }

    /**
     * 显示弹框
     * @param param
     * @param promise
     * promise.resolve(String)
     */
    @ReactMethod
    fun showAlertDialog(param: ReadableMap, promise: Promise) {
        val activity = currentActivity ?: return
        runOnUiThread {
            val title: String = RnUtils.getString(param, "title")
            val content: String = RnUtils.getString(param, "content")
            val positive: String = RnUtils.getString(param, "positive")
            val negative: String = RnUtils.getString(param, "negative")
            // The third argument makes the dialog cancelable when the key is absent.
            val cancelable: Boolean = RnUtils.getBoolean(param, "cancelable", true)
            val style: String = RnUtils.getString(param, "style")
            val gravity: String = RnUtils.getString(param, "gravity")
            // Only the exact style string "NearAlertDialog_Center" selects the centered style
            // resource, and any other value, including empty, uses the default builder.
            val builder: COUIAlertDialogBuilder =
                if ("NearAlertDialog_Center" == style) COUIAlertDialogBuilder(
                    activity,
                    com.support.dialog.R.style.COUIAlertDialog_Center
                ) else COUIAlertDialogBuilder(activity)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }
            if (!TextUtils.isEmpty(content)) {
                val stringBuilder = StringBuilder()
                // With no title the message gets a leading newline: title "" and content "Saved"
                // give the message "\nSaved".
                if (title.isEmpty()) {
                    stringBuilder.append("\n")
                }
                stringBuilder.append(content)
                builder.setMessage(stringBuilder.toString())
            }
            // A button is added only when its label is non-empty, so script code controls the
            // number of buttons by which labels it sends.
            if (!TextUtils.isEmpty(positive)) {
                builder.setPositiveButton(
                    positive,
                    DialogInterface.OnClickListener { dialog, which ->
                        RnUtils.resolveSuccess(promise, "positive", method = "showAlertDialog")
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    })
            }
            if (!TextUtils.isEmpty(negative)) {
                builder.setNegativeButton(
                    negative,
                    DialogInterface.OnClickListener { dialog, which ->
                        RnUtils.resolveSuccess(promise, "negative", method = "showAlertDialog")
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    })
            }
            // The cancel listener fires when the dialog is cancelled rather than closed by a
            // button, for example by pressing back, and reports "cancel".
            builder.setOnCancelListener(DialogInterface.OnCancelListener {
                RnUtils.resolveSuccess(
                    promise,
                    "cancel",
                    method = "showAlertDialog"
                )
            })
            builder.setCancelable(cancelable)
            if (!TextUtils.isEmpty(gravity)) {
                // Only "BOTTOM" is recognised here, and any other non-empty gravity value is
                // ignored.
                if ("BOTTOM" == gravity) builder.E0(
                    Gravity.BOTTOM
                )
            }
            builder.show()
        }
    }

    /**
     * 检测通知权限引导弹出弹框
     * @param param 包含弹框信息 param 与弹框配置 option
     * @param promise resolve 是否展示的结果
     */
    @ReactMethod
    fun showMessagePermissionGuide(param: ReadableMap, promise: Promise) {
        LogUtils.log(TAG, "showMessagePermissionGuide param: $param")
        // Unlike the other dialog methods, this one is not posted to the UI thread and passes the
        // activity through even when it is null.
        val activity: Activity? = currentActivity

        // A missing "option" or "param" map becomes an empty map, so the helper always receives
        // non-null maps.
        val optionMap: MutableMap<String, Any?> =
            param.getMap("option")?.toHashMap() ?: LinkedHashMap()
        val paramMap: MutableMap<String, Any?> =
            param.getMap("param")?.toHashMap() ?: LinkedHashMap()


        val show: Boolean =
            CoreDialogHelper.showMessagePermissionGuide(activity, paramMap, optionMap)
        // The promise carries the helper's boolean, which tells script code whether the guide was
        // shown.
        RnUtils.resolveSuccess(
            promise,
            show,
            method = "showMessagePermissionGuide"
        )
    }

    /**
     * 获取模块名
     */
    override fun getName(): String {
        // The name script code uses to reach this module through the bridge.
        return "DialogBridgeModule"
    }
}
