/*
 * Shared dialog listener that closes the dialog, whichever button was pressed.
 */
package com.oppo.store.product.ui

import android.content.DialogInterface

internal object BuyOrderDismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
