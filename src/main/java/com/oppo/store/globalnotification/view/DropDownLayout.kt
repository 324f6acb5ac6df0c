/*
 * Shows a reply notification as a drop-down card. onFinishInflate looks up the avatar, title,
 * content and close views from the inflated XML, so bind only works after inflation. bind then
 * fills those views from a ReplyDropDown and routes taps to one callback: true for the card and
 * false for the close button.
 */
package com.oppo.store.globalnotification.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.globalnotification.R
import com.oppo.store.globalnotification.model.ReplyDropDown

@SuppressLint("ClickableViewAccessibility")
class DropDownLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var avatar: ImageView
    private lateinit var title: TextView
    private lateinit var content: TextView
    private lateinit var closeBtn: ImageView

    /**
     * Opts out of system force-dark on Android 10 and later, so the card keeps its own colors.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            isForceDarkAllowed = false
        }
    }

    /**
     * A blank avatar URL hides the image instead of loading it; calling bind again replaces both
     * click listeners.
     */
    fun bind(dropDown: ReplyDropDown, callback: (Boolean) -> Unit){
        if (dropDown.getAvatar().isBlank()){
            avatar.visibility = GONE
        }else{
            avatar.visibility = VISIBLE
            ImageLoader.load(dropDown.getAvatar()).cornerRadius(DisplayUtil.dip2px(23.66f)).load(avatar)
        }

        title.text = dropDown.getTitle()
        content.text = dropDown.getContent()

        closeBtn.setOnClickListener {
            callback.invoke(false)
        }
        this.setOnClickListener {
            callback.invoke(true)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        avatar = findViewById(R.id.drop_down_avatar)
        title = findViewById(R.id.drop_down_title)
        // Fake bold draws the title bold without needing a bold font.
        title.paint.isFakeBoldText = true
        content = findViewById(R.id.drop_down_content)
        closeBtn = findViewById(R.id.drop_down_close)
    }
}
