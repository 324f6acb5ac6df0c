/*
 * Shows a "child mode is on" notice dialog at most once per calendar day for each logged-in user,
 * and tracks that dialog while it is on screen. showChildModeDialogIfNeeded passes to
 * checkShowedToday, which reads the last show time from SharedPreferences on an IO coroutine. If
 * that time is before today's start, it switches to the main thread to build and show the dialog.
 * The dialog is held in _currentDialog until its dismiss listener clears it. Show and close
 * statistics are posted under pageKey.
 */
package com.heytap.unified.comment.interaction.util

import android.content.Context
import com.heytap.nearx.uikit.widget.dialog.AlertDialog
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog
import com.heytap.unified.comment.interaction.R
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.login_framework.UnifiedLoginProxy
import com.heytap.unified.statistic.events.ChildModeDialogCloseEvent
import com.heytap.unified.statistic.events.ChildModeDialogShowEvent
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedStatEventManager
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Function : For child mode functions
 */
object ChildModeHelper {
    private val tag = ChildModeHelper::class.java.simpleName

    private val prefsName = "child_mode_dialog_record"

    /**
     * Runs the preference read and write off the main thread; the UI work is relaunched onto
     * Dispatchers.Main from inside this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Page key attached to the show and close statistics; it is read when each event is posted, so
     * setPageKey should run before a dialog can appear.
     */
    private var pageKey = ""

    val currentDialog: AlertDialog?
        get() = _currentDialog

    /**
     * Holds the dialog from creation until its dismiss listener sets it to null; building a new
     * dialog overwrites this reference without dismissing the previous one.
     */
    private var _currentDialog: AlertDialog? = null

    //低龄段的年龄等级列表，命中其中之一即视为低龄用户
    var ageLevels: ArrayList<String>? = null

    fun setPageKey(key: String) {
        pageKey = key
    }

    /**
     * 判断当前时间戳的lastShowTime是否是今天，不是就弹，是就不弹
     * 保存用户当天已显示dialog的信息
     */
    private fun checkShowedToday(context: Context, listener: OnDialogShowListener? = null) {
        scope.launch {
            //1.获取当前系统时间戳
            //2.获取保存在SP中上次显示dialog的时间戳
            val sharedPref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            // Records are keyed by user id, so each account has its own once-a-day limit.
            val key = UnifiedLoginProxy.getInstance().getUid()
            val lastShowTime = sharedPref.getLong(key.toString(), 0)
            UnifiedLogKit.logDebug(tag, "[showChildModeDialog]buuid = $key, lastShowTime = $lastShowTime")
            //3.判断是否是当日第一次弹出
            val todayTimeMills = DateUtils.getTodayTimeMillis()
            val currentTimeMills = System.currentTimeMillis()
            // Equivalent to lastShowTime < todayTimeMills. Example: today starts at 1000 and now
            // is 1500. A lastShowTime of 800 gives 700 > 500 and shows; 1200 gives 300 > 500 and
            // skips; the default 0 gives 1500 > 500 and shows.
            if(currentTimeMills - lastShowTime > currentTimeMills - todayTimeMills) {
                //4. 是：弹窗并保存当前时间戳，否：不弹窗
                launch(Dispatchers.Main) {
                    showChildModeDialogInternal(context, listener)
                }
                // The timestamp is written as soon as the show is scheduled, before the
                // main-thread coroutine has run.
                sharedPref.edit().putLong(key.toString(), currentTimeMills).apply()
            }
        }
    }

    /**
     * 显示“已开启儿童模式”提示弹窗
     */
    private fun showChildModeDialogInternal(context: Context, listener: OnDialogShowListener? = null) {
        UnifiedLogKit.logDebug(tag, "[showChildModeDialog]show dialog")
        //设置弹窗标题、信息、按钮文字
        val title = context.getString(R.string.unified_comment_child_notify_title)
        val message = context.getString(R.string.unified_comment_child_notify_tips)
        val negativeButton = context.getString(R.string.unified_comment_child_notify_confirm)
        //创建弹窗并记录为当前弹窗
        _currentDialog =
            NearAlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeButton) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
        // This runs on every dismissal, including one from dismissDialog, so the reference is
        // cleared and the close event is posted however the dialog goes away.
        currentDialog?.setOnDismissListener {
            _currentDialog = null
            UnifiedStatEventManager.postNamedStatEvent(pageKey, ChildModeDialogCloseEvent::class.java, UnifiedDataBundle.PROVIDER.getBundle())
        }
        currentDialog?.show()
        listener?.onDialogShow(currentDialog)
        UnifiedStatEventManager.postNamedStatEvent(pageKey, ChildModeDialogShowEvent::class.java, UnifiedDataBundle.PROVIDER.getBundle())
    }

    fun dismissDialog() {
        if (currentDialog?.isShowing == true) {
            currentDialog?.dismiss()
        }
    }

    /**
     * 判断用户是否是低龄段年龄
     */
    fun isChildAgeLevel(): Boolean {
        val classifyByAge = UnifiedLoginProxy.getInstance().getAgeLevel()
        UnifiedLogKit.logDebug(tag, "[showChildModeDialog]classifyByAge = $classifyByAge")
        // A null ageLevels list, or an age level that is not in it, yields false.
        return ageLevels?.contains(classifyByAge) == true
    }

    /**
     * 展示儿童模式弹窗
     *
     * @param context
     * @param listener 显示弹窗后的回调
     */
    @JvmOverloads
    fun showChildModeDialogIfNeeded(context: Context, listener: OnDialogShowListener? = null) {
        //判断今天是否已显示，未显示则弹窗
        checkShowedToday(context, listener)
    }

    fun interface OnDialogShowListener {
        fun onDialogShow(dialog: AlertDialog?)
    }
}
