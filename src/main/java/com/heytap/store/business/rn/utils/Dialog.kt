/*
 * Shows an alert on the Activity: the caller's lambda fills a fresh DialogConfig, then the builder
 * takes the title, message and buttons from it. A title or button whose text is empty is left out.
 */
package com.heytap.store.business.rn.utils

import android.app.Activity
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder

fun Activity.showDialog(init: DialogConfig.() -> Unit) {
    val config = DialogConfig()
    config.init()
    COUIAlertDialogBuilder(this).let {
        if (config.title.isNotEmpty()) {
            it.setTitle(config.title)
        }
        it.setMessage(config.msg)
        if (config.confirmText.isNotEmpty()) {
            // The listener runs first, then the dialog is dismissed.
            it.setPositiveButton(config.confirmText) { dialog, _ ->
                config.confirmListener()
                dialog.dismiss()
            }
        }
        if (config.cancelText.isNotEmpty()) {
            it.setNegativeButton(config.cancelText) { dialog, _ ->
                config.cancelListener()
                dialog.dismiss()
            }
        }
        it.show()
    }
}
