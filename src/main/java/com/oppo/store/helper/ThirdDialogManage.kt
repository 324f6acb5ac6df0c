/*
 * Runs the notification-permission step of the dialog chain. On the first call it fetches the
 * message service through the router. On the main page on Android 13 or later, it keeps the
 * environment and requests POST_NOTIFICATIONS with request code 1500, records a PopView event, and
 * waits for the host to forward onRequestPermissionsResult. Otherwise it shows the service's
 * notify dialog and continues from that dialog's callback. Both paths end in
 * continueAfterPermission, which clears the preload flag and hands the environment to the next
 * manager.
 */
package com.oppo.store.helper

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import com.heytap.store.base.core.util.permission.PermissionUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.message.service.IMessageService
import com.heytap.store.platform.barcode.util.LogUtils
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.store.SplashActivity

class ThirdDialogManage() : IBaseDialogManage {

    /**
     * Doubles as a once-only guard. If the router returns null, it stays null, so the next check
     * tries again.
     */
    private var messageService: IMessageService? = null

    private var nextManage: IBaseDialogManage? = null

    private val requestCode = 1500

    private val pageTitle = "首页"

    /**
     * Set only on the runtime-permission path, so the result callback can resume the chain with
     * the same environment.
     */
    var env: DialogCheckEnv? = null

    override fun setNext(next: IBaseDialogManage?) {
        this.nextManage = next
    }

    override fun getNext(): IBaseDialogManage? {
        return nextManage
    }

    override fun checkHitResult(env: DialogCheckEnv) {
        LogUtils.log("FirstDialogManage  run into   ThirdDialogManage")
        if (messageService != null) {
            LogUtils.log("FirstDialogManage  ThirdDialogManage  messageService != null return")
            return
        }
        messageService = HTAliasRouter.getInstance().getService(IMessageService::class.java)
        LogUtils.log("FirstDialogManage  ThirdDialogManage  get message $messageService" )
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
        // take the in-app dialog path.
        if (SplashActivity.isMainPage && SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.env = env
            PermissionUtil.checkAndRequestPermissions(
                env.contextRef as Activity, requestCode, POST_NOTIFICATIONS
            )
            StatisticsUtil.sensorsStatistics("PopView", SensorsBean().apply {
                setValue("page_title", pageTitle)
                setValue("popups_name", "开启通知权限弹窗")
                setValue("popups_type", "系统权限弹窗")
            })
            // Returns without calling the next manager; the chain resumes only from
            // onRequestPermissionsResult.
            return
        }

        // With a null service nothing is shown and the chain stops for this pass.
        messageService?.showNotifyDialog(env.contextRef, pageTitle, "LAUNCH_PUSH_SHOW_LIFE") {
            LogUtils.log("FirstDialogManage  showNotifyDialog run into   FourthDialogManage" )
            continueAfterPermission(env)
        }
    }

    private fun continueAfterPermission(env: DialogCheckEnv) {
        // Cleared before handing off so later managers see that this step has run.
        env.isPreLoadDataFlag = false
        nextManage?.checkHitResult(env)
    }

    /**
     * Must be forwarded by the host activity. It acts only for code 1500 with POST_NOTIFICATIONS
     * as the first permission.
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        LogUtils.log(
            "FirstDialogManage ThirdDialogManage FourthDialog  onRequestPermissionsResult" +
                    "  requestCode is $requestCode" +
                    " permissions is ${permissions.getOrNull(0)}" +
                    "  grant result is ${grantResults.getOrNull(0)}" +
                    "  "
        )
        if (requestCode == this.requestCode && permissions.getOrNull(0) == POST_NOTIFICATIONS) {
            StatisticsUtil.sensorsStatistics("PopClick", SensorsBean().apply {
                setValue("page_title", pageTitle)
                setValue("popups_name", "开启通知权限弹窗")
                setValue("popups_type", "系统权限弹窗")
                // Only the first grant result is examined. An empty array matches neither branch,
                // so the click event goes out without element fields.
                when {
                    grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED -> {
                        setValue("element_id", "01")
                        setValue("element_name", "跳转模块")
                    }

                    grantResults.getOrNull(0) ==
                            android.content.pm.PackageManager.PERMISSION_DENIED -> {
                        setValue("element_id", "03")
                        setValue("element_name", "关闭模块")
                    }
                }
            })
            // The chain continues whether the permission was granted or denied. If no environment
            // was stored, it returns without continuing.
            continueAfterPermission(env ?: return)
        }
    }
}
