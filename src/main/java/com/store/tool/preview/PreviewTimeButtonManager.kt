/*
 * Keeps one floating preview-time button on the foreground activity while enabled, and lets the
 * user pick a preview time through it. The single instance registers itself for activity lifecycle
 * callbacks when first built. enable shows the button on the top activity, and each later resume
 * rebuilds it on the resumed activity. The button's position is shared state held in locationX and
 * locationY, loaded from SpUtil at startup and written back on pause and on hide. A click opens
 * the time dialog and reports the outcome to every registered callback; a real selection also
 * stores the time and posts a change event over RxBus.
 */
package com.store.tool.preview

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.TimeUtil
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SizeUtils
import com.store.tool.preview.view.PreviewTimeButton
import org.json.JSONObject

class PreviewTimeButtonManager private constructor() : Application.ActivityLifecycleCallbacks {

    private var enabled = false
    private var currentActivity: Activity? = null
    private var previewButton: PreviewTimeButton? = null
    /**
     * These starting values are replaced in init by the saved position or by a default 54dp in
     * from the right edge and 100dp below the vertical middle; on a 1080x2340 screen at density 3
     * that gives x = 1080 - 162 = 918 and y = 1170 + 300 = 1470.
     */
    private var locationX = 100
    private var locationY = 200
    private val callbacks = mutableListOf<OnTimeSelectedCallback>()

    init {
        // Registering here means lifecycle events arrive from the first getInstance call onward,
        // even before enable, so currentActivity is tracked whether or not the button is enabled.
        ContextGetterUtils.getApp().registerActivityLifecycleCallbacks(this)
        locationX = SpUtil.getInt("preview_location_x", DisplayUtil.getScreenWidth(ContextGetterUtils.getApp()) - SizeUtils.dp2px(54f))
        locationY = SpUtil.getInt("preview_location_y", DisplayUtil.getScreenHeight(ContextGetterUtils.getApp()) / 2 + SizeUtils.dp2px(100f))
    }

    
    fun enable() {
        if (enabled) return

        enabled = true
        LogUtils.d(TAG, "预览时间按钮已启用")

        // 尝试在当前Activity中显示按钮
        val currentActivity = ActivityCollectionManager.getInstance().getTopActivity()
        // The top activity is read into a local that shadows the field, so currentActivity is not
        // changed here; with no top activity nothing is shown until the next resume.
        currentActivity?.let { activity ->
            showButton(activity)
        }
    }

    
    fun disable() {
        if (!enabled) return

        enabled = false
        LogUtils.d(TAG,"预览时间按钮已禁用")
        hideButton()
    }

    
    /**
     * contains compares by equals, so a callback added twice is kept and notified once.
     */
    fun addCallback(callback: OnTimeSelectedCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
            LogUtils.d(TAG,"注册时间选择回调，当前回调数量: ${callbacks.size}")
        }
    }

    
    fun removeCallback(callback: OnTimeSelectedCallback) {
        if (callbacks.remove(callback)) {
            LogUtils.d(TAG,"取消注册时间选择回调，当前回调数量: ${callbacks.size}")
        }
    }

    
    fun clearCallbacks() {
        callbacks.clear()
        LogUtils.d(TAG,"清除所有时间选择回调")
    }

    
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
        LogUtils.d(TAG,"Activity创建: ${activity.javaClass.simpleName}")
    }

    
    /**
     * A fresh button is built on every resume while enabled, so the button moves with the user
     * from screen to screen.
     */
    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        LogUtils.d(TAG,"Activity恢复: ${activity.javaClass.simpleName}")

        if (enabled) {
            showButton(activity)
        }
    }

    
    /**
     * Saving here carries a drag made on this screen over to the button built for the next resumed
     * activity.
     */
    override fun onActivityPaused(activity: Activity) {
        LogUtils.d(TAG,"Activity暂停: ${activity.javaClass.simpleName}")
        savePosition()
    }

    
    override fun onActivityDestroyed(activity: Activity) {
        LogUtils.d(TAG,"Activity销毁: ${activity.javaClass.simpleName}")

        // Only the activity last recorded as current causes a hide; destroying some other activity
        // leaves the button in place.
        if (currentActivity == activity) {
            currentActivity = null
            if (enabled && previewButton != null) {
                hideButton()
            }
        }
    }

    
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        LogUtils.d(TAG,"Activity启动: ${activity.javaClass.simpleName}")
    }

    
    override fun onActivityStopped(activity: Activity) {
        LogUtils.d(TAG,"Activity停止: ${activity.javaClass.simpleName}")
    }

    
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        LogUtils.d(TAG,"Activity保存状态: ${activity.javaClass.simpleName}")
    }

    
    private fun showButton(activity: Activity) {
        try {
            // 如果按钮正在显示，先移除
            val existingButton = previewButton
            // A button that exists but is not showing is not removed, only replaced by the new
            // one.
            if (existingButton?.isShowing() == true) {
                existingButton.removeFloatingView()
                previewButton = null
            }

            // 创建新的按钮并绑定到Activity
            previewButton = PreviewTimeButton(activity)
            
            // 设置点击监听器
            previewButton?.setOnPreviewTimeButtonClickListener(object : PreviewTimeButton.OnPreviewTimeButtonClickListener {
                override fun onClick() {
                    LogUtils.d(TAG, "预览时间按钮被点击")
                    
                    // 弹出时间选择框
                    val previewOperateManager = PreViewOperateManager
                    val currentTime = previewOperateManager.getPreviewTime()
                    
                    // The callbacks run whether or not a time was picked; only a real selection
                    // shows the toast, stores the time and posts the event.
                    previewOperateManager.showTimeSelectDialog(activity, currentTime) { isSelected, selectedTime ->
                        // 调用回调
                        notifyCallbacks(isSelected, selectedTime)
                        
                        // 如果设置了时间，发送事件
                        if (isSelected) {
                            // 显示Toast通知
                            ToastUtil.show(activity, "预览时间已修改为：${TimeUtil.getDetailTime(selectedTime)}")
                            previewOperateManager.setPreviewTime(selectedTime)
                            
                            // The payload carries the same long value as selectedTime under the
                            // key previewTime.
                            val event = JSONObject()
                            event.put("previewTime", selectedTime)
                            LogUtils.d(TAG, "setPreViewTime rx: $event")
                            
                            RxBus.get().post(RxBus.Event("OStorePreviewTimeChanged", event))
                        }
                    }
                }
            })

            // 设置初始位置
            previewButton?.updatePosition(locationX, locationY)

            // 显示按钮
            previewButton?.showFloatingView()

            LogUtils.d(TAG,"预览时间按钮在Activity中显示: ${activity.javaClass.simpleName}")
        } catch (e: Exception) {
            // Any failure while building or showing the button is only logged, so the lifecycle
            // callbacks that call this never throw.
            LogUtils.d(TAG,"显示预览时间按钮失败 $e")
        }
    }

    
    private fun hideButton() {
        // savePosition runs before previewButton is cleared because it reads the position from
        // that field.
        previewButton?.let { button ->
            // 保存位置
            savePosition()
            // 移除按钮
            button.removeFloatingView()
            previewButton = null
            LogUtils.d(TAG,"预览时间按钮已隐藏")
        }
    }

    
    private fun notifyCallbacks(isSelected: Boolean, selectedTime: Long) {
        LogUtils.d(TAG,"触发时间选择回调，isSelected: $isSelected, selectedTime: $selectedTime")

        // Callbacks run in registration order, each in its own try block, so one that throws does
        // not stop the ones after it.
        callbacks.forEach { callback ->
            try {
                callback.onTimeSelected(isSelected, selectedTime)
            } catch (e: Exception) {
                LogUtils.d(TAG,"执行时间选择回调时发生异常 $e")
            }
        }
    }

    
    private fun savePosition() {
        previewButton?.let { button ->
            val position = button.getPosition()
            // position[0] is x and position[1] is y; only a coordinate that changed is written, so
            // a pause with no drag writes nothing.
            if (locationX != position[0]) {
                locationX = position[0]
                SpUtil.putInt("preview_location_x", locationX)
            }
            if (locationY != position[1]) {
                locationY = position[1]
                SpUtil.putInt("preview_location_y", locationY)
            }
            LogUtils.d(TAG,"保存位置: x=$locationX, y=$locationY")
        }
    }

    companion object {
        private const val TAG = "PreviewTimeButtonManager"

        @Volatile
        private var instance: PreviewTimeButtonManager? = null

        
        fun getInstance(): PreviewTimeButtonManager {
            // Double-checked locking: the volatile read skips the lock once the instance exists,
            // and the second check inside the lock stops two threads from each building a manager
            // and registering lifecycle callbacks twice.
            return instance ?: synchronized(this) {
                instance ?: PreviewTimeButtonManager().also { instance = it }
            }
        }
    }
}
