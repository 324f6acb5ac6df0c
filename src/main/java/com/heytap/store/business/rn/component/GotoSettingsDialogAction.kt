/*
 * Fills a DialogConfig supplied by the caller with the title, message, button labels and handlers
 * of a prompt asking the user to allow location permission in system settings.
 */
package com.heytap.store.business.rn.component

import android.app.Activity
import com.facebook.react.bridge.Promise
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.util.GotoSettingsUtil
import com.heytap.store.business.rn.utils.DialogConfig
import com.heytap.store.business.rn.utils.RnUtils

internal class GotoSettingsDialogAction(
    private val activity: Activity,
    private val promise: Promise
) : Function1<DialogConfig, Unit> {

    override fun invoke(dialogConfig: DialogConfig) {
        dialogConfig.title = "温馨提示"
        // The message embeds the app name from GlobalParams, read each time the action runs.
        dialogConfig.msg = "为了保证您正常使用此功能，需要您前往“应用信息>应用权限”中允许“" + GlobalParams.getAppName() + "”获取定位权限。"
        dialogConfig.cancelText = "取消"
        dialogConfig.confirmText = "去开启"
        // Confirming only opens the permission settings page; just the cancel handler settles the
        // promise.
        dialogConfig.confirmListener = { GotoSettingsUtil.goToPermission(activity) }
        dialogConfig.cancelListener = { RnUtils.resolveFail(promise, msg = "开启定位权限失败") }
    }

}
