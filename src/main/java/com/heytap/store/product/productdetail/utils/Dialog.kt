/*
 * Builds and shows an alert dialog from a DialogConfig filled in by the caller's lambda. The title
 * and each button are added only when their text is non-empty, while the message is always set.
 */
package com.heytap.store.product.productdetail.utils

import android.content.Context
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder

fun Context.showAlertDialog(
    init: DialogConfig.() -> Unit
) {
    val dialog = DialogConfig().apply(init)
    val builder = COUIAlertDialogBuilder(this)
    builder.E0(dialog.windowGravity)
    if (dialog.title.isNotEmpty()) {
        builder.setTitle(dialog.title)
    }
    builder.setMessage(dialog.msg)

    if (dialog.confirmText.isNotEmpty()) {
        // Runs the caller's listener before dismissing, so the listener still sees the dialog
        // open.
        builder.setPositiveButton(dialog.confirmText) { di, _ ->
            dialog.confirmListener()
            di.dismiss()
        }
    }

    if (dialog.cancelText.isNotEmpty()) {
        builder.setNegativeButton(dialog.cancelText) { di, _ ->
            dialog.cancelListener()
            di.dismiss()
        }
    }

    builder.show()
}
