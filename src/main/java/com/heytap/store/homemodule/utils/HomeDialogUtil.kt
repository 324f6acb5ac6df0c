package com.heytap.store.homemodule.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.heytap.store.platform.tools.ContextGetterUtils

/**
 * The application context, for toasts and resources that must outlive a screen.
 */
fun appContext(): Context = ContextGetterUtils.getApp()

/**
 * Dialog asking to turn on notifications in the system settings (a live reminder needs them);
 * same texts as the component's notification dialog (OStoreComponentDialogKtKt).
 * [onGoSettings] runs on the confirm button, [onCancel] on the cancel button; the caller shows
 * and dismisses it.
 */
fun buildSettingsDialog(
    activity: Activity,
    onGoSettings: DialogInterface.OnClickListener,
    onCancel: DialogInterface.OnClickListener
): Dialog {
    return AlertDialog.Builder(activity)
        .setTitle("开启通知权限？")
        .setMessage("开启后可及时收到直播开始提醒。")
        .setPositiveButton("去开启", onGoSettings)
        .setNegativeButton("取消", onCancel)
        .create()
}

/**
 * Dialog with one button, telling that the reminder is set; [onConfirm] runs on the button. The
 * caller shows and dismisses it.
 */
fun buildSingleDialog(activity: Activity, onConfirm: DialogInterface.OnClickListener): Dialog {
    return AlertDialog.Builder(activity)
        .setMessage("预约成功，直播开始时会提醒你")
        .setPositiveButton("知道了", onConfirm)
        .create()
}
