/*
 * A LinearLayout that caps its own size: it measures normally, then measures again with an EXACTLY
 * spec if the result is wider than the max width or taller than the height cap for the current
 * orientation. A cap of 0 means no limit. It also keeps a map from view id to found child for
 * repeated lookups.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.heytap.nearx.uikit.R
import java.util.LinkedHashMap

class NearMaxLinearLayout : LinearLayout {

    private var context: Context
    private var maxWidth = 0
    private var portraitMaxHeight = 0
    private var landscapeMaxHeight = 0
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    constructor(context: Context) : super(context) {
        this.context = context
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context
        // Each missing attribute falls back to 0, which leaves that dimension uncapped.
        val array = context.obtainStyledAttributes(attrs, R.styleable.NearMaxLinearLayout)
        maxWidth = array.getDimensionPixelSize(R.styleable.NearMaxLinearLayout_nearMaxWidth, 0)
        portraitMaxHeight =
                array.getDimensionPixelSize(R.styleable.NearMaxLinearLayout_nxPortraitMaxHeight, 0)
        landscapeMaxHeight =
                array.getDimensionPixelSize(R.styleable.NearMaxLinearLayout_nxLandscapeMaxHeight, 0)

        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The first pass finds the natural size. For example, with maxWidth 600 and a measured
        // width of 800, a second pass runs with EXACTLY 600. A dimension under its cap keeps its
        // original spec in that pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val realWidth = measuredWidth
        val realHeight = measuredHeight
        var reMeasure = false
        var newWidthMeasureSpec = widthMeasureSpec
        var newHeightMeasureSpec = heightMeasureSpec
        // A max width of 0 means the width is not limited
        if (maxWidth != 0 && realWidth > maxWidth) {
            newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY)
            reMeasure = true
        }
        val maxHeight = this.maxHeight
        if (maxHeight != 0 && realHeight > maxHeight) {
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
            reMeasure = true
        }
        if (reMeasure) {
            super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
        }
    }

    // Portrait when the screen is taller than it is wide
    private val maxHeight: Int
        get() {
            val displayMetrics = resources.displayMetrics
            // A square screen, with equal width and height, counts as landscape.
            return if (displayMetrics.widthPixels < displayMetrics.heightPixels) portraitMaxHeight else landscapeMaxHeight
        }

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view if there is one, else looks it up and stores it. A null result is
     * not stored, so a missing id is searched on every call. Entries stay until clearViewCache.
     */
    open fun findCachedView(resId: Int): View? {
        return viewCache.getOrElse(resId) {
            findViewById<View?>(resId)?.also {
                viewCache[resId] = it
            }
        }
    }

    fun setMaxWidth(maxWidth: Int) {
        // The value is only stored and is read at the next measure pass.
        this.maxWidth = maxWidth
    }
}
