/*
 * A full comment input dialog that binds its layout's views to the shared InputDialogController
 * and forwards dialog events to it. onSetupComplete inflates the layout, stores each view in a
 * controller field, hides the emoji and GIF panels, and installs a listener that switches the
 * window input mode as the soft-input area shows or hides. The other overrides (input shown, GIFs
 * loaded, image selected, dialog hidden) pass straight to the matching controller method, so the
 * controller holds the view state and this class only wires it up.
 */
package com.heytap.unified.comment.interaction.view.dialog

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.heytap.unified.comment.interaction.R

class NewInputTextMsgDialog(mContext: Context, theme: Int) :
    InputDialog(mContext, theme) {

    val hostContext: Context = mContext


    override fun onInputShown() {
        controller.onInputShown()
    }

    override fun onGifsLoaded(gifList: ArrayList<String>) {
        controller.loadGifs(gifList)
    }

    fun setEmojiAreaVisible(isEmojiShow: Boolean) {
        controller.setEmojiAreaVisible(isEmojiShow)
    }


    override fun onSetupComplete() {
        setContentView(R.layout.unified_comment_dialog_new_input_text_msg)
        controller.editText = findViewById(R.id.text_input_et)
        controller.sendButton = findViewById(R.id.send_bt)
        controller.emojiDisplayArea = findViewById(R.id.emoji_display_area)
        // Both the emoji and GIF panels start hidden, and their toggle buttons start unselected.
        controller.emojiDisplayArea?.visibility = View.GONE
        controller.gifDisplayArea = findViewById(R.id.gif_display_area)
        controller.gifDisplayArea?.visibility = View.GONE
        controller.emojiBtn = findViewById(R.id.emoji_btn)
        controller.emojiBtn?.isSelected = false
        controller.topicSelectBtnContainer = findViewById(R.id.topic_select_btn_container)
        controller.topicSelectBtn = findViewById(R.id.topic_select_btn)
        controller.topicBtnRedDot = findViewById(R.id.topic_btn_red_dot)
        controller.quickTalk = findViewById(R.id.quick_talk)
        controller.quickTalkIcon = findViewById(R.id.quick_talk_icon)
        controller.quickTalkText = findViewById(R.id.quick_talk_text)
        controller.quickTalkArea = findViewById(R.id.quick_talk_area)
        controller.textInputContainer = findViewById(R.id.text_input_container)
        controller.inputArea = findViewById(R.id.input_area)
        controller.postViewDragBarContainer = findViewById(R.id.post_view_drag_bar_container)
        controller.dragBar = findViewById(R.id.drag_bar)
        controller.gifBtn = findViewById(R.id.gif_btn)
        controller.gifBtn?.isSelected = false
        controller.quickEmojiArea = findViewById(R.id.quick_emoji_area)
        // Seven quick-emoji slots, in the same order as the layout ids 1 through 7.
        controller.quickEmojiViews = arrayListOf<TextView>(findViewById(R.id.iv_quick_emoji1),
            findViewById(R.id.iv_quick_emoji2), findViewById(R.id.iv_quick_emoji3),
            findViewById(R.id.iv_quick_emoji4), findViewById(R.id.iv_quick_emoji5),
            findViewById(R.id.iv_quick_emoji6), findViewById(R.id.iv_quick_emoji7))
        controller.viewPager = findViewById(R.id.viewpager)
        controller.points = findViewById(R.id.points)
        controller.gifViewPager = findViewById(R.id.gif_viewpager)
        controller.gifPoints = findViewById(R.id.gif_points)
        controller.picSelectBtn = findViewById(R.id.pic_select_btn)
        controller.picPreShowContainer = findViewById(R.id.rl_picture_pre_show)
        controller.picPreShow = findViewById(R.id.iv_picture_pre_show)
        controller.progress = findViewById(R.id.progress)
        controller.picPreShowCloseContainer = findViewById(R.id.iv_picture_pre_show_close)
        // Quick talk is switched off here, unlike in MiniTextMsgDialog.
        controller.quickTalkEnabled = false
        // A tap on the area outside the input panel closes the dialog.
        findViewById<View>(R.id.outside_area).setOnClickListener {
            dismiss()
        }
        // Puts the controller into its hidden state only after every view reference above has been
        // assigned.
        onDialogHidden()
        // The panel height comes from a dimension resource. A single LayoutParams object is built
        // once here and shared by both the emoji and GIF areas.
        val height = context.resources.getDimensionPixelSize(R.dimen.unified_comment_emoji_display_area_height)
        val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height)

        controller.softInputAreaVisibleListener = object : InputDialogController.SoftInputAreaVisibleListener {
            override fun onSoftInputAreaVisibleChanged(visible: Boolean) {
                // The input mode is switched on every change, but the margins below are only
                // updated when the area becomes visible.
                setWindowInputMode(visible)
                if (visible) {
                    // The bottom margin equals the height of the navigation bar background view,
                    // or 0 when that view is absent, so both panels sit above the bar.
                    val navigationBarHeight = dialogWindow?.findViewById<View>(android.R.id.navigationBarBackground)?.height ?: 0
                    params.bottomMargin = navigationBarHeight
                    controller.emojiDisplayArea?.layoutParams = params
                    controller.gifDisplayArea?.layoutParams = params
                }
            }
        }
    }

    override fun onDialogHidden() {
        controller.onDialogHidden()
    }

    override fun onImageSelected(imgUri: Uri?) {
        controller.showPicPreShow(imgUri)
    }

    /**
     * After the base style is applied, the window starts in the input mode used while the
     * soft-input area is not visible.
     */
    override fun setupWindowStyle() {
        super.setupWindowStyle()
        window?.apply {
            setWindowInputMode(false)
        }
    }

}
