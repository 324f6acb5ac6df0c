/*
 * Builds a plain loading dialog from the lite-loading layout, with a transparent window and no
 * dimming of the screen behind it.
 */
package com.heytap.store.business.livevideo.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager

import com.heytap.store.business.livevideo.R

class LiteLoadingDialog(context: Context) : Dialog(context) {
    init {
        // Inflated with a null root, so the layout's own root layout params are not applied.
        val view = LayoutInflater.from(context).inflate(R.layout.pf_livevideo_dialog_lite_loading, null)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        setContentView(view)
    }
}
