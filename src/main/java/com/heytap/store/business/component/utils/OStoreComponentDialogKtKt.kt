/*
 * Shows a dialog asking the user to turn on notification permission for live-start reminders. The
 * positive button dismisses it and opens the settings through FirstInNotifyUtil; the negative
 * button only dismisses it.
 */
@file:JvmName("OStoreComponentDialogKtKt")

package com.heytap.store.business.component.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.base.core.util.FirstInNotifyUtil

/**
 * 弹出确认对话框
 */

private fun Activity.buildNotificationDialog(positiveClick: DialogInterface.OnClickListener, negativeClick: DialogInterface.OnClickListener): Dialog? {
    val builder = COUIAlertDialogBuilder(this)
    val di = builder.setTitle("开启通知权限？")
        .setMessage("开启后可及时收到直播开始提醒。")
        .setPositiveButton("去开启", positiveClick)
        .setNegativeButton("取消", negativeClick)
        .show()
    return di
}

fun showNotificationPermissionDialog(context: Context) {
    // The builder is an Activity extension, so any other context returns without a dialog.
    if (context !is Activity) {
        return
    }
    val dialog = context.buildNotificationDialog({ dialog, which ->
            dialog?.dismiss()
            FirstInNotifyUtil.goToSettings(context)
    },
        { dialog, which ->
            dialog?.dismiss()
        })
    dialog?.show()
}
