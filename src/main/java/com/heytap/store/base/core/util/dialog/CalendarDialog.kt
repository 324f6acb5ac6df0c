/*
 * Shows a centred, full-width dialog on a transparent window and forwards taps on its two buttons
 * to the listener given through setOpenClick. The close button also dismisses the dialog, while
 * the open button leaves dismissing to the listener.
 */
package com.heytap.store.base.core.util.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.core.R

/**
 * Asks the user to turn on calendar reminders (layout pf_core_base_dialog_calendar): the "open"
 * button (id notify_open) and the close mark (id dialog_close) are passed to the [OnOpenClick].
 */
class CalendarDialog(context: Context) : Dialog(context) {

    interface OnOpenClick {
        fun click(view: View)
        fun close(view: View)
    }

    private var openClick: OnOpenClick? = null

    fun setOpenClick(openClick: OnOpenClick?) {
        this.openClick = openClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pf_core_base_dialog_calendar)
        // Outside taps do not dismiss it, but the back key still cancels it because cancelable is
        // left at the Dialog default.
        setCanceledOnTouchOutside(false)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.CENTER)
            // MATCH_PARENT lets the layout span the screen width, and WRAP_CONTENT fits the height
            // to its content.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // With no listener set, a tap on open does nothing and the dialog stays open.
        findViewById<View>(R.id.notify_open)?.setOnClickListener { openClick?.click(it) }
        findViewById<View>(R.id.dialog_close)?.setOnClickListener {
            openClick?.close(it)
            dismiss()
        }
    }
}
