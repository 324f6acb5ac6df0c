/*
 * Top-level helpers for live-room prompts. Most build alert dialogs with fixed Chinese titles,
 * messages and button labels; one tries a native permission guide and falls back to a toast. The
 * create* builders return the builder unshown, so the caller decides when to create or show it.
 * createMessageDialog is the only one that returns an already built Dialog.
 */
package com.heytap.store.business.livevideo.utils

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.text.TextUtils

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.base.core.util.dialog.CoreDialogHelper
import com.heytap.store.base.core.view.showCustomToast

/**
 * A confirmation prompt before clearing search history; both listeners are passed straight
 * through.
 */
fun createClearSearchDialog(
    activity: Activity,
    positiveClick: DialogInterface.OnClickListener,
    negativeClick: DialogInterface.OnClickListener
): COUIAlertDialogBuilder {
    return COUIAlertDialogBuilder(activity).apply {
        setTitle("要清空搜索记录吗？")
        setPositiveButton("清空", positiveClick)
        setNegativeButton("取消", negativeClick)
    }
}

/**
 * A prompt asking the user to enable notifications so they get live-start reminders.
 */
fun createNotificationPermissionDialog(
    activity: Activity,
    positiveClick: DialogInterface.OnClickListener,
    negativeClick: DialogInterface.OnClickListener
): COUIAlertDialogBuilder? {
    return COUIAlertDialogBuilder(activity).apply {
        setTitle("开启通知权限？")
        setMessage("开启后可及时收到直播开始提醒。")
        setPositiveButton("去开启", positiveClick)
        setNegativeButton("取消", negativeClick)
    }
}

/**
 * Returns whether the native permission guide was shown. A null content uses the default guide
 * text.
 */
fun showLiveSubscribeGuide(activity: Activity, content: String?, toast: String?): Boolean {
    val hasNativeShow = CoreDialogHelper.showMessagePermissionGuide(
        activity,
        mutableMapOf("activity_url" to "storeapp://www.shop.example/app/store/live", "page_title" to "直播间"),
        mutableMapOf("content" to (content ?: "开启消息权限，直播间开播通知您"))
    )
    // The success toast appears only when the native guide did not show, and a null toast text
    // falls back to a default line.
    if (!hasNativeShow) showCustomToast(activity, "预约成功", toast ?: "开播时，系统会推送消息提醒您")
    return hasNativeShow
}

/**
 * A booking-success notice with only a confirm button.
 */
fun createBookingSuccessDialog(
    activity: Activity,
    positiveClick: DialogInterface.OnClickListener
): COUIAlertDialogBuilder? {
    return COUIAlertDialogBuilder(activity).apply {
        setTitle("预约成功")
        setMessage("直播开始后，会以通知的方式告知您。")
        setPositiveButton("确定", positiveClick)
    }
}

/**
 * The title is fixed and the message is supplied by the caller.
 */
fun createMessageDialog(
    activity: Activity,
    message: String,
    positiveText: String,
    positiveClick: DialogInterface.OnClickListener,
    negativeText: String?,
    negativeClick: DialogInterface.OnClickListener
): Dialog? {
    return COUIAlertDialogBuilder(activity).apply {
        setTitle("预约成功")
        setMessage(message)
        setPositiveButton(positiveText, positiveClick)
        // The negative button is added only for non-null, non-empty text; otherwise negativeClick
        // goes unused.
        if (!TextUtils.isEmpty(negativeText)) {
            setNegativeButton(
                negativeText,
                negativeClick
            )
        }
    }.create()
}
