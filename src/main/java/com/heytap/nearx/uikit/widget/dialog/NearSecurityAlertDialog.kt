/*
 * Builds a deprecated security alert dialog: the builder runs the base builder's create, then sets
 * the resulting dialog's alertDialog to a NearAlertDialog that shows that dialog's layout with the
 * stored title, colors and button texts. Both buttons report the choice to the selection listener
 * and close the dialog only when isDismiss is set.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog

@Deprecated("已过时")
open class NearSecurityAlertDialog : SecurityAlertDialog() {

    class Builder(context: Context) : SecurityAlertDialog.Builder(context) {

        /**
         * Returns securityAlertDialog rather than the value of super.create(), which is discarded.
         */
        override fun create(): SecurityAlertDialog {
            super.create()
            return securityAlertDialog
                .apply {
                    alertDialog = NearAlertDialog.Builder(context)
                        .setTitle(title)
                        .setView(securityAlertDialog.layout)
                        .setDialogColor(dialogColor)
                        .setPositiveButton(positiveText ?: context.getString(R.string.NXcolor_allow_text)) { _, i ->
                            with(securityAlertDialog) {
                                // Inside with, alertDialog and checked resolve to
                                // securityAlertDialog's own members, so the listener gets that
                                // dialog, the button index i and the current checked state.
                                mOnSelectedListener?.onSelected(alertDialog, i, checked)
                            }
                            // Without isDismiss the dialog stays open after a button tap.
                            if (isDismiss) {
                                securityAlertDialog.alertDialog?.dismiss()
                            }
                        }
                        .setPositiveButtonColor(positiveColor)
                        .setNegativeButton(negativeText ?: context.getString(R.string.NXcolor_reject_text)) { _, i ->
                            with(securityAlertDialog) {
                                mOnSelectedListener?.onSelected(alertDialog, i, checked)
                            }
                            if (isDismiss) { securityAlertDialog.alertDialog?.dismiss() }
                        }
                        .setNegativeButtonColor(negativeColor)
                        .setCancelable(false)
                        .setOnKeyListener(mOnKeyListener)
                        .create()
                }
        }
    }
}
