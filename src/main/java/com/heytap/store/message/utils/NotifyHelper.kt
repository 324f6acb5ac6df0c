package com.heytap.store.message.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import com.heytap.store.base.core.util.FirstInNotifyUtil
import com.heytap.store.base.core.util.GotoSettingsUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.message.R

/**
 * Offers to turn on push notifications from a page (pageName) while they are disabled; the guide shows once,
 * remembered under showKey.
 */
class NotifyHelper(private val pageName: String, private val showKey: String) {

    /**
     * Shows the guide when notifications are off and it wasn't shown before; onShow runs when it is shown.
     */
    fun show(context: Context, onShow: () -> Unit) {
        if (context is Activity && context.isFinishing) return
        if (FirstInNotifyUtil.isNotificationEnabled(context) || SpUtil.getBoolean(showKey, false)) return
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_notify)
        dialog.setCanceledOnTouchOutside(false)
        dialog.findViewById<View>(R.id.dialog_close)?.setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.notify_open)?.setOnClickListener {
            GotoSettingsUtil.goToSettings(context)
            dialog.dismiss()
        }
        dialog.show()
        SpUtil.putBoolean(showKey, true)
        onShow()
    }
}
