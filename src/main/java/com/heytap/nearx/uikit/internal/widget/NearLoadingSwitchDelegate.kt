/*
 * Themed loading-switch contract: prepareAnimators binds animators to the view first; startLoading
 * and startTransition then swap animations, and drawFrame paints each frame.
 */
package com.heytap.nearx.uikit.internal.widget

import android.graphics.Canvas
import android.graphics.RectF
import android.view.View

interface NearLoadingSwitchDelegate {
    fun <T : View> prepareAnimators(view: T)
    fun startTransition(bean: NearLoadingSwitchPropertyBean)
    fun drawFrame(canvas: Canvas, bean: NearLoadingSwitchPropertyBean, rect: RectF)
    fun startLoading(bean: NearLoadingSwitchPropertyBean)
    fun getStyleResId(): Int
}
