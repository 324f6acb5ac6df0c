package com.heytap.nearx.uikit.widget.dialog

import android.content.Context

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog

@Deprecated("已过时")
open class NearSecurityAlertDialog : SecurityAlertDialog() {

    class Builder(context: Context) : SecurityAlertDialog.Builder(context) {

        override fun create(): SecurityAlertDialog {
            // The base create() runs first, but its return value is discarded; securityAlertDialog
            // is returned with alertDialog replaced by a NearAlertDialog.
            super.create()
            return securityAlertDialog
                .apply {
                    // A null positiveText or negativeText falls back to the allow or reject string
                    // resource.
                    alertDialog = NearAlertDialog.Builder(mContext)
                        .setTitle(title)
                        .setView(securityAlertDialog.layout)
                        .setDialogColor(dialogColor)
                        .setPositiveButton(positiveText ?: mContext.getString(R.string.NXcolor_allow_text)) { _, i ->
                            with(securityAlertDialog) {
                                // The listener receives the clicked button index and the current
                                // isChecked value, even when isDismiss is false.
                                onSelectedListener?.onSelected(alertDialog, i, isChecked)
                            }
                            // When isDismiss is false, the dialog stays open after either button
                            // is clicked.
                            if (isDismiss) {
                                securityAlertDialog.alertDialog?.dismiss()
                            }
                        }
                        .setPositiveTextColor(positiveColor)
                        .setNegativeButton(negativeText ?: mContext.getString(R.string.NXcolor_reject_text)) { _, i ->
                            with(securityAlertDialog) {
                                onSelectedListener?.onSelected(alertDialog, i, isChecked)
                            }
                            if (isDismiss) { securityAlertDialog.alertDialog?.dismiss() }
                        }
                        .setNegativeTextColor(negativeColor)
                        .setCancelable(false)
                        .setOnKeyListener(keyListener)
                        .create()
                }
        }
    }
}
