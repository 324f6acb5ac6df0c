/*
 * Home-page entry dialog that either requests the POST_NOTIFICATIONS runtime permission or shows
 * the notify dialog of IMessageService. checkData has to run first: it fetches the service, sets
 * canShow and reports success or skip to DialogControlManager. After that, show goes through
 * realShow, and isShowable returns canShow. On the permission path the dialog stays open until
 * onPermissionResult receives the matching request code, closes it and sends the click statistics.
 * A second checkData on the same instance is skipped, because messageService is already set.
 */
package com.oppo.store.dialog

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.heytap.store.base.core.util.permission.PermissionUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.dialogmanager.DialogControlManager
import com.heytap.store.dialogmanager.constant.DialogCheckPeriodType
import com.heytap.store.dialogmanager.constant.DialogPageType
import com.heytap.store.dialogmanager.constant.DialogParentType
import com.heytap.store.message.service.IMessageService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.SplashActivity

internal class MessageDialog(private val context : Context, private val priority : Int, private val childType3: String) : IBaseAnnounceDialog() {
    //是否需要展示
    private var canShow = false
    private val pageTitle: String = "首页"
    private var messageService : IMessageService? = null
    /**
     * Request code that onPermissionResult matches to recognise this dialog's permission request.
     */
    private val permissionRequestCode = 1500

    private fun realShow() {
        // When the context is not an Activity or is finishing, the dialog is closed without
        // showing anything.
        if (context is Activity && !context.isFinishing) {    // 是否需要通知权限
            if (needsNotificationPermission()) {
                LogUtils.log(TAG, "MessageDialog---realShow---权限申请")
                // The system permission prompt is the dialog here, so closing waits for
                // onPermissionResult instead of happening in this method.
                PermissionUtil.checkAndRequestPermissions(context, permissionRequestCode, Manifest.permission.POST_NOTIFICATIONS)
                val bean = SensorsBean()
                bean.setValue("page_title", pageTitle)
                bean.setValue("popups_name", "开启通知权限弹窗")
                bean.setValue("popups_type", "系统权限弹窗")
                StatisticsUtil.sensorsStatistics("PopView", bean)
                DialogControlManager.onDialogShown(this)
            } else {
                LogUtils.log(TAG, "MessageDialog---realShow---展示弹窗")
                DialogControlManager.onDialogShown(this)
                // The service invokes this lambda on dismissal, which hands control back to the
                // manager.
                messageService?.showNotifyDialog(context, pageTitle, "LAUNCH_PUSH_SHOW_LIFE") {
                    LogUtils.log(TAG, "MessageDialog---realShow---弹窗消失")
                    onDialogClosed()
                }
            }
        } else {
            onDialogClosed()
        }
    }
    /**
     * 判断是否需要申请通知权限
     */
    private fun needsNotificationPermission(): Boolean {
        var result = false
        // True only after SplashActivity.isNavigated is set and on API 33+, where
        // POST_NOTIFICATIONS is a runtime permission; the current grant state is not consulted.
        if (SplashActivity.isNavigated
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//33版本进行权限校验
            result = true
        }
        return result
    }

    override fun getParentType(): DialogParentType {
        return DialogParentType.ENTER
    }

    override fun getPageType(): DialogPageType {
        return DialogPageType.HOME
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun getChildType(): String {
        return this.childType3
    }

    fun checkData() {
        // 通知弹窗
        if (messageService != null) {//第二次进不能展示了
            LogUtils.log(TAG, "MessageDialog---第二次进，不能展示了")
            canShow = false
            skipDialog()
            return
        }
        messageService = HTAliasRouter.getInstance().getService(IMessageService::class.java)
        // On the permission path, success is reported at once without asking the service.
        if (needsNotificationPermission()) {
            canShow = true
            DialogControlManager.onDialogRequestSuccess(this)
            LogUtils.log(TAG, "MessageDialog---第一次进，可以展示")
        } else {
            // Otherwise the service decides asynchronously, and the manager learns the result only
            // when this lambda runs.
            messageService?.checkNotifyDialog(context, pageTitle, "LAUNCH_PUSH_SHOW_LIFE") {
                LogUtils.log(TAG, "MessageDialog---checkNotifyDialog---$it")
                if(it) {
                    canShow = true
                    DialogControlManager.onDialogRequestSuccess(this)
                } else {
                    canShow = false
                    skipDialog()
                }
            }
        }
    }

    fun getChildType3(): String {
        return this.childType3
    }

    fun getContext(): Context {
        return this.context
    }

    override fun getCheckPeriodType(): DialogCheckPeriodType {
        // The period type follows the same condition that selects the permission path in realShow.
        return if (needsNotificationPermission()) DialogCheckPeriodType.NO_CHECK else DialogCheckPeriodType.ALL_PERIODS
    }

    fun getPriority(): Int {
        return this.priority
    }

    fun onPermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == permissionRequestCode) {
            // Only the first requested permission and the first grant result are inspected.
            if (permissions.getOrNull(0) == Manifest.permission.POST_NOTIFICATIONS) {
                LogUtils.log(TAG, "MessageDialog---onRequestPermissionsResult---弹窗消失")
                onDialogClosed()
                val bean = SensorsBean()
                bean.setValue("page_title", pageTitle)
                bean.setValue("popups_name", "开启通知权限弹窗")
                bean.setValue("popups_type", "系统权限弹窗")
                // Granted is logged as element 01 and denied as 03; an empty grantResults sets
                // neither, but the PopClick event is still sent.
                if(grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
                    bean.setValue("element_id", "01")
                    bean.setValue("element_name", "跳转模块")
                } else if (grantResults.getOrNull(0) == PackageManager.PERMISSION_DENIED) {
                    bean.setValue("element_id", "03")
                    bean.setValue("element_name", "关闭模块")
                }
                StatisticsUtil.sensorsStatistics("PopClick", bean)
            }
        }
    }

    override fun show() {
        realShow()
    }

    /**
     * False until checkData, or its asynchronous service callback, has set it.
     */
    override fun isShowable(): Boolean {
        return canShow
    }
}
