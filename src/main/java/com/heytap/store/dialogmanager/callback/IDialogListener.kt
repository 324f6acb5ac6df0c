/*
 * Callbacks that receive a dialog when it starts showing and when its display ends.
 */
package com.heytap.store.dialogmanager.callback

import com.heytap.store.dialogmanager.IDialog

interface IDialogListener {
    /**
     * 功能：弹窗开始显示回调
     */
    fun onDialogShown(dialog: IDialog<*>)

    /**
     * 功能：弹窗结束显示回调
     */
    fun onDialogDismissed(dialog: IDialog<*>)
}
