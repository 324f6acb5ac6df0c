/*
 * Shows the modal alert used when adding an item to the cart fails, with buttons chosen by the
 * error code.
 */
package com.heytap.store.product_support.widget

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.product_support.util.navigateTo

class CartStatusDialog {
    companion object {
        /**
         * Builds, configures and shows the dialog in one call. Error code 9000001 gets a cancel
         * button plus one that opens the cart page, and any other code gets a single confirm
         * button.
         */
        fun showAddToCartFailed(activity: Activity, message: String?, errorCode: Int) {
            COUIAlertDialogBuilder(activity)
                .setTitle("加入购物车失败")
                .create().apply {
                    if (errorCode == 9000001) {
                        setButton(
                            DialogInterface.BUTTON_NEGATIVE,
                            "取消"
                        ) { dialog: DialogInterface?, _: Int ->
                            dialog!!.dismiss()
                        }
                        setButton(
                            DialogInterface.BUTTON_POSITIVE,
                            "去购物车清理"
                        ) { dialog: DialogInterface?, _: Int ->
                            navigateTo(AppConfig.getInstance()?.cartUrl ?: "", activity)
                            dialog!!.dismiss()
                        }
                    } else {
                        setButton(
                            DialogInterface.BUTTON_POSITIVE,
                            "确定"
                        ) { dialog: DialogInterface?, _: Int ->
                            dialog!!.dismiss()
                        }
                    }
                    // A null or empty message leaves the dialog with only its title and buttons.
                    if (!TextUtils.isEmpty(message)) {
                        setMessage(message)
                    }
                    // Tapping outside dismisses it, as the buttons do.
                    setCanceledOnTouchOutside(true)
                    show()
                }
        }
    }
}
