/*
 * Popup that shows a hint layout 50 dp tall and as wide as its content. A transparent background
 * drawable is set along with outside touch so that a tap outside the popup closes it, and the
 * close icon inside the layout dismisses it too.
 */
package com.heytap.store.platform.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import com.heytap.store.platform.share_domestic.R
import com.heytap.store.platform.tools.SizeUtils

class ChangeNameHintPopup(c: Context?) : PopupWindow(c) {

    var hintView: View? = null

    init {
        height = SizeUtils.dp2px(50f)
        width = WindowManager.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0x00000000))
        hintView = LayoutInflater.from(c)
            .inflate(R.layout.pf_core_share_change_name_hint_dialog, null, false)
        contentView = hintView
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }


    /**
     * The listener covers the whole content view, while the close icon keeps its own dismiss
     * listener.
     */
    fun setOnClickListener(listener: View.OnClickListener?) {
        contentView?.setOnClickListener(listener)
    }

}
