package com.heytap.store.base.core.util.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import com.heytap.nearx.uikit.widget.dialog.AlertDialog

/**
 * Builds the store's plain message dialogs (title, message or custom view, up to two buttons).
 */
object DialogCreator {

    /**
     * Returns null for a null context. A view takes precedence over the message. The cancel
     * listener is attached only when the dialog is cancelable. An empty title, positiveText or
     * negativeText leaves that element out. The dialog is created, not shown.
     */
    @JvmStatic
    fun createSupportMessageDialog(
        context: Context?,
        isCancelable: Boolean,
        isOutsideTouchable: Boolean,
        view: View?,
        title: String?,
        message: String?,
        positiveText: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeText: String?,
        negativeListener: DialogInterface.OnClickListener?,
        cancelListener: DialogInterface.OnCancelListener?
    ): AlertDialog? {
        if (context == null) return null
        val builder = AlertDialog.Builder(context)
        builder.setCancelable(isCancelable)
        if (isCancelable && cancelListener != null) {
            builder.setOnCancelListener(cancelListener)
        }
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title)
        }
        if (view != null) {
            builder.setView(view)
        } else if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message)
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener)
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener)
        }
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(isOutsideTouchable)
        return dialog
    }
}
