/*
 * Shows the text at once, then loads an icon from a URL and sets the text again with the icon
 * drawn in front. A counter makes sure that only the icon of the latest call is applied.
 */
package com.heytap.store.product_support.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 文字前带一个网络图标的 TextView：先显示纯文字，图标加载成功后在文字前插入与字号等高的图标。
 */
class IconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val ICON_TAG = "[icon]"
    }

    /**
     * Raised by each setIconAndText call. A load callback applies its icon only while its captured
     * value still matches. Example: calls A then B set this to 1, then 2. If A's icon arrives
     * later, its callback sees 1 != 2 and returns, so B's text is kept.
     */
    private var loadToken = 0

    fun setIconAndText(url: String, text: String) {
        setText(text)
        val token = ++loadToken
        UrlImageGetter(context).getDrawable(url, object : UrlImageGetter.OnDrawableLoadListener {
            override fun onDrawableLoaded(resource: Drawable) {
                if (token != loadToken) return
                // The placeholder takes the first ICON_TAG.length (6) characters. The ImageSpan
                // below draws the icon in their place, so the visible text after it is unchanged.
                val spannableString = SpannableString("$ICON_TAG$text")
                val wrapper = UrlDrawableWrapper().apply {
                    setDrawableSized(resource, textSize)
                }
                spannableString.setSpan(
                    ImageSpan(wrapper, ImageSpan.ALIGN_CENTER),
                    0,
                    ICON_TAG.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setText(spannableString)
            }
        })
    }
}
