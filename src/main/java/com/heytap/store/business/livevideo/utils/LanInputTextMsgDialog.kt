/*
 * A landscape variant of the input dialog that swaps in its own layout and its own idle
 * send-button color.
 */
package com.heytap.store.business.livevideo.utils

import android.content.Context

import com.heytap.store.business.livevideo.R

class LanInputTextMsgDialog(private val mContext: Context, theme: Int) : InputTextMsgDialog(mContext, theme) {

    /**
     * This references only a layout id, which matters because it runs from the base constructor
     * before this class's mContext is assigned.
     */
    override fun setContentLayout() {
        setContentView(R.layout.pf_livevideo_lv_dialog_send_msg_lan)
    }

    override fun resetSendButtonColor() {
        sendButton.setTextColor(mContext.resources.getColor(com.heytap.store.base.core.R.color.oui_color_bg_top))
    }

}
