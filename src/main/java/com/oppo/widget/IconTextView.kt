package com.oppo.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * TextView whose text may start with a network icon (a product's name label): the plain text shows
 * first, and once the icon has loaded it is put in front of the text at the height of the font.
 */
open class IconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val ICON_TAG = "[icon]"
    }

    private var loadToken = 0

    /** Shows [text] with the icon at [iconUrl] in front of it; a failed load leaves the plain text. */
    fun setIconText(iconUrl: String, text: String?) {
        val content = text ?: ""
        setText(content)
        val token = ++loadToken
        Glide.with(context).load(iconUrl).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                if (token != loadToken) return
                // Scaled to the text height, keeping the icon's aspect ratio.
                val height = textSize.toInt()
                val width = if (resource.intrinsicHeight > 0) {
                    (textSize * resource.intrinsicWidth / resource.intrinsicHeight).toInt()
                } else {
                    height
                }
                resource.setBounds(0, 0, width, height)
                val spannable = SpannableString("$ICON_TAG$content")
                spannable.setSpan(
                    ImageSpan(resource, ImageSpan.ALIGN_CENTER),
                    0,
                    ICON_TAG.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setText(spannable)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }
}
