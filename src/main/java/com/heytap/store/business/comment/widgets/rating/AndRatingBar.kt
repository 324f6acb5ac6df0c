package com.heytap.store.business.comment.widgets.rating

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.content.ContextCompat

/**
 * The star rating bar of the comment pages: a RatingBar that also takes whole-star ratings and
 * lets the empty-star picture be swapped (the reviewed list shows a grey set for a comment with
 * no stars).
 */
class AndRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.ratingBarStyle
) : AppCompatRatingBar(context, attrs, defStyleAttr) {

    fun setRating(rating: Int) {
        setRating(rating.toFloat())
    }

    /**
     * Draws the unfilled stars with [resId]. A progress drawable that is not layered keeps its
     * own background.
     */
    fun setBgDrawable(@DrawableRes resId: Int) {
        val layers = progressDrawable as? LayerDrawable ?: return
        val background = ContextCompat.getDrawable(context, resId) ?: return
        layers.setDrawableByLayerId(android.R.id.background, background)
        invalidate()
    }
}
