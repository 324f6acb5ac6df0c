/*
 * A compact input dialog: when setup completes, it inflates the mini layout, hands its edit text,
 * send button and quick-talk icon views to the shared controller, and turns quick talk on.
 */
package com.heytap.unified.comment.interaction.view.dialog

import android.content.Context

import com.heytap.unified.comment.interaction.R

class MiniTextMsgDialog(mContext: Context, theme: Int) : InputDialog(mContext, theme) {

    override fun onSetupComplete() {
        setContentView(R.layout.mini_input_text_msg)
        controller.editText = findViewById(R.id.text_input_et)
        controller.sendButton = findViewById(R.id.send_bt)
        controller.quickTalk = findViewById(R.id.quick_talk_icon)
        controller.quickTalkEnabled = true
    }
}
