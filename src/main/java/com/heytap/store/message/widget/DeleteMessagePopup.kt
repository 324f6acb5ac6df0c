/*
 * Shows the delete-message layout in a popup sized to its content, which takes focus and closes on
 * outside touches; callers attach a single click handler to the whole inflated view.
 */
package com.heytap.store.message.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.heytap.store.message.R

class DeleteMessagePopup(context: Context?) : PopupWindow(context) {
    var popupView: View? = null

    init {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
        // A transparent background leaves only the inflated layout visible.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupView = LayoutInflater.from(context).inflate(R.layout.pf_message_delete_message_popup, null, false)
        contentView = popupView
    }

    /**
     * The listener goes on the root content view, so a tap anywhere in the popup triggers it;
     * nothing happens while the content view is null.
     */
    fun setOnClickListener(listener: View.OnClickListener?) {
        contentView?.also {
            it.setOnClickListener(listener)
        }
    }
}
