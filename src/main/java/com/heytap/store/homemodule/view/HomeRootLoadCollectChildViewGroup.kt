/*
 * A FrameLayout that stores an integer in tagValue through setTag and sets finishLoad to true
 * after each pass that draws its children.
 */
package com.heytap.store.homemodule.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

class HomeRootLoadCollectChildViewGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var tagValue = 0
        private set
    var finishLoad = false

    /**
     * This takes an Int, so setTag(5) resolves here and only updates tagValue; it leaves the View
     * tag untouched.
     */
    fun setTag(tag: Int) {
        tagValue = tag
    }
    
    override fun dispatchDraw(canvas: Canvas?) {
            super.dispatchDraw(canvas)
            this.finishLoad = true
        }
}
