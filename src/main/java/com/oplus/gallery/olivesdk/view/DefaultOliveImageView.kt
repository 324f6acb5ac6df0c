/*
 * A plain ImageView that serves as the IOliveImage and returns itself as the view to display.
 */
package com.oplus.gallery.olivesdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

internal class DefaultOliveImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ImageView(context, attrs), IOliveImage {
    override fun getView(): View = this

}
