/*
 * Shows a full-screen confirm dialog anchored to the bottom and reports the user's choice through
 * one callback. The constructor styles the window. onCreate inflates the layout and then wires the
 * buttons, so a callback set at any point before a click is the one that runs. Tapping the
 * backdrop frame or cancel reports false, and the sure button reports true. Each path then cancels
 * the dialog.
 */
package com.heytap.store.business.comment.widgets.report

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.heytap.store.business.comment.R

class ReportDialog(context: Context): Dialog(context, R.style.pf_comment_report) {

    init {
        window?.let {
            it.setWindowAnimations(R.style.pf_comment_dialog_anim_bottom)
            it.setGravity(Gravity.BOTTOM)
            it.decorView.setPadding(0, 0, 0, 0)
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            lp.dimAmount = 0.4f
            it.attributes = lp
            // Draw behind a transparent status bar
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            it.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            it.statusBarColor = Color.TRANSPARENT;

            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }

    }

    /**
     * This must run after setContentView in onCreate, because findViewById only finds views in the
     * inflated layout.
     */
    private fun initListeners() {
        findViewById<FrameLayout>(R.id.frameLayout).setOnClickListener {
            callback?.invoke(false)
            cancel()
        }

        findViewById<TextView>(R.id.cancel).setOnClickListener {
            callback?.invoke(false)
            cancel()
        }

        findViewById<TextView>(R.id.sure).setOnClickListener {
            callback?.invoke(true)
            cancel()
        }
    }

    /**
     * This stays null until setCallback is called. If it is unset, clicks still close the dialog
     * but report nothing.
     */
    private var callback: ((isSure: Boolean) -> Unit)? = null

    fun setCallback(callback: (isSure: Boolean) -> Unit) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pf_comment_report_dialog)
        initListeners()
    }
}
