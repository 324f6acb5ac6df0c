/*
 * Shows text with a network image before it. The plain text is set at once, and UrlImageGetter
 * loads the image. When the image arrives, the text is rebuilt with an ICON_TAG prefix that a
 * VerticalCenterImageSpan draws as the icon, scaled by UrlDrawableWrapper to the text size.
 */
package com.heytap.store.content.widget.old

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class IconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val ICON_TAG = "[icon]"
    }

    /**
     * Counts calls to setRichTextWithUrl, so that each load can tell whether its call is still the
     * latest.
     */
    private var loadToken = 0

    fun setRichTextWithUrl(url: String, text: String) {
        // The icon version replaces this text only if the image loads.
        setText(text)
        val token = ++loadToken
        val getter = UrlImageGetter(context)
        getter.getDrawable(url, object : UrlImageGetter.OnDrawableLoadListener {
            override fun onDrawableLoaded(resource: Drawable) {
                // A later call has replaced this text; its own load sets the icon.
                if (token != loadToken) return
                // The span covers the first ICON_TAG.length characters, so the image is drawn
                // where the tag text would be.
                val spannableString = SpannableString("$ICON_TAG$text")
                val wrapper = UrlDrawableWrapper().apply {
                    // The icon height is the text size in px, and its width keeps the image's
                    // aspect ratio.
                    setSizeByHeight(resource, textSize)
                }
                val span = VerticalCenterImageSpan(wrapper)
                spannableString.setSpan(
                    span,
                    0,
                    ICON_TAG.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setText(spannableString)
            }
        })
    }
}
