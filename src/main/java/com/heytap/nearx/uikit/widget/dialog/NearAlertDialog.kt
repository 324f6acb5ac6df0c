/*
 * Dialog subclass that picks its AlertController by a delete-dialog option. A positive option
 * gives an option-aware controller and cancelling on outside touch; any other value gives a plain
 * controller without it. In both cases the window is anchored to the bottom and filled
 * horizontally. Builder.create passes the builder's stored parameters into that controller.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity

@Deprecated("用 NearAlertDialogBuilder 替换")
open class NearAlertDialog : AlertDialog {

    @Deprecated("用 NearAlertDialogBuilder 替换")
    @JvmOverloads
    constructor(
        context: Context,
        nx_theme: Int = 0,
        createThemeContextWrapper: Boolean = true,
        mDeleteDialogOption: Int = 0
    ) : super(context, nx_theme, createThemeContextWrapper, mDeleteDialogOption) {
        setupWindow(mDeleteDialogOption)
    }

    @Deprecated("用 NearAlertDialogBuilder 替换")
    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener
    ) : super(context, cancelable, cancelListener) {
        // This constructor skips setupWindow, so neither outside-touch cancelling nor bottom
        // gravity is set here.
        alertController = AlertController(context, this, window)
    }

    override fun setDeleteDialogOption(deleteDialogOption: Int) {
        setupWindow(deleteDialogOption)
    }

    open fun setupWindow(deleteDialogOption: Int){
        // Replaces alertController on every call; for example, option 2 builds the option-aware
        // controller, while 0 or a negative value builds the plain one.
        if (deleteDialogOption > 0) {
            alertController = AlertController(context, this, window, deleteDialogOption)
            setCanceledOnTouchOutside(true)
        } else {
            alertController = AlertController(context, this, window)
            setCanceledOnTouchOutside(false)
        }
        val win = window
        val params = win?.attributes
        // The gravity is written into the window's attributes object; when the window is null,
        // nothing changes.
        params?.let { params.gravity = Gravity.FILL_HORIZONTAL or Gravity.BOTTOM }
    }

    open class Builder : AlertDialog.Builder {

        constructor(context: Context) : super(context)
        constructor(context: Context, nx_theme: Int) : super(context, nx_theme)

        override fun create(): AlertDialog {
            // Passes false for createThemeContextWrapper; the constructor runs setupWindow before
            // P.apply fills in the resulting controller.
            val dialog =
                NearAlertDialog(this.P.mContext, this.theme, false, this.deleteDialogOption)
            this.P.apply(dialog.alertController)
            dialog.setCancelable(this.P.mCancelable)
            dialog.setOnCancelListener(this.P.mOnCancelListener)
            dialog.setOnDismissListener(this.P.mOnDismissListener)
            val onKeyListener = this.P.mOnKeyListener
            // Only a non-null key listener is set, while the cancel and dismiss listeners are
            // passed on as they are, null included.
            if (onKeyListener != null) {
                dialog.setOnKeyListener(onKeyListener)
            }
            return dialog
        }
    }

}
