/*
 * A PopupWindow whose plain dismiss() is a no-op and a compile error to call, so it closes only
 * through dismissConfirmed or dismissCancelled. Each of those dismisses and then passes true or
 * false to the stored callback, if any.
 */
package com.oppo.store.globalnotification.view

import android.view.View
import android.widget.PopupWindow
import kotlin.DeprecationLevel

class GlobalNotificationPopupWindow(
        contentView: View?,
        width: Int,
        height: Int
) : PopupWindow(contentView,width,height) {
    private var callback: ((Boolean) -> Unit)? = null

    fun dismissConfirmed(){
        super.dismiss()
        callback?.invoke(true)
    }

    fun dismissCancelled(){
        super.dismiss()
        callback?.invoke(false)
    }

    @Deprecated(level = DeprecationLevel.ERROR, message = "使用 dismissOnly() 或者 dismissAndFindNext()")
    override fun dismiss() {

    }

    fun getCallback(): ((Boolean) -> Unit)? {
        return callback
    }

    fun setCallback(callback: ((Boolean) -> Unit)?) {
        this.callback = callback
    }
}
