/*
 * Binds the market input layout's views to the shared InputDialogController and keeps the emoji
 * panel positioned above the system navigation bar. During initialize, each view is registered
 * with the controller and the panel starts hidden and unselected. A tap on the outside area
 * dismisses the dialog, and only then does the base initialize run. A listener on soft-input-area
 * visibility then switches the window input mode and sets the panel's bottom margin.
 */
package com.heytap.oppo_market_comment_impl.view

import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.heytap.oppo_market_comment_impl.R
import com.heytap.unified.comment.interaction.view.dialog.InputDialog
import com.heytap.unified.comment.interaction.view.dialog.InputDialogController

class MarketCommentInputDialog constructor(mContext: Context, theme: Int) :
    InputDialog(mContext, theme) {

    override fun initialize() {
        setContentView(R.layout.market_comment_input_dialog)
        controller.setInputEditText(findViewById<EditText>(R.id.text_input_et))
        controller.setSendView(findViewById<View>(R.id.send_bt))
        controller.setEmojiDisplayArea(findViewById<RelativeLayout>(R.id.emoji_display_area))
        // Start collapsed: the emoji area is gone and its button is unselected until the user
        // opens it.
        controller.getEmojiDisplayArea()?.visibility = View.GONE
        controller.setEmojiButton(findViewById<ImageView>(R.id.emoji_btn))
        controller.getEmojiButton()?.isSelected = false
        controller.setEmojiViewPager(findViewById<ViewPager>(R.id.viewpager))
        controller.setIndicatorLayout(findViewById<LinearLayout>(R.id.points))
        controller.setCustomLayout(true)
        findViewById<View>(R.id.outside_area).setOnClickListener { dismiss() }
        // Resets the controller's input area once at setup, the same reset done whenever the
        // dialog is hidden.
        onDialogHidden()
        super.initialize()
        controller.setSoftInputAreaVisibleListener(object : InputDialogController.SoftInputAreaVisibleListener {
            override fun onVisibilityChanged(visible: Boolean) {
                setWindowInputMode(visible)
                if (visible) {
                    // Keep the emoji area above the system navigation bar
                    var sysBarHeight = 0
                    val window: Window? = activityWindow
                    if (window != null) {
                        val backView: View? =
                            window.findViewById(android.R.id.navigationBarBackground)
                        if (backView != null) {
                            sysBarHeight = backView.height
                        }
                    }
                    controller.getEmojiDisplayArea()?.let {
                        (it.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = sysBarHeight
                    }
                }
            }
        })
    }

    /**
     * Called by the bottom bar before opening the emoji panel; it does nothing while the dialog
     * has no window.
     */
    fun setAdjustResizeMode() {
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * After the base window styling, the input mode is set for the hidden soft-input state.
     */
    override fun setupWindowStyle() {
        super.setupWindowStyle()
        val window = window
        if (window != null) {
            setWindowInputMode(false)
        }
    }

    override fun onDialogHidden() {
        controller.resetInputArea()
    }
}
