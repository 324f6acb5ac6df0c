/*
 * Shows the integral dialog for a given integral count and optional jump link, on a transparent
 * window background.
 */
package com.heytap.store.business.component.utils

import android.content.Context
import android.graphics.drawable.ColorDrawable
import com.heytap.store.business.component.dialog.IntegralExpDialog

/**
 * IntegralExpDialogHelper
 */
object IntegralExpDialogHelper {

    fun showIntegralExpDialog(
        context: Context,
        integralNum: Int,
        jumpLink: String? = ""
    ) {
        val dialog = IntegralExpDialog(context, integralNum, jumpLink)
        // ColorDrawable(0) is fully transparent, so the window's default background does not show
        // around the dialog's own layout.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()
    }

    /** The name the RN action and the integral view call: same as [showIntegralExpDialog]. */
    fun showDialog(context: Context, integralNum: Int, jumpLink: String? = "") {
        showIntegralExpDialog(context, integralNum, jumpLink)
    }
}
