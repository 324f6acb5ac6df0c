/*
 * Contract for a switch style: it binds to a target view, reads and writes a shared
 * NearSwitchPropertyBean for geometry and colors, animates between checked states, draws onto a
 * canvas, and can cancel or reset.
 */
package com.heytap.nearx.uikit.internal.widget

import android.graphics.Canvas
import android.graphics.RectF
import android.view.View

interface NearSwitchDelegate {
    fun <T : View> initTarget(target: T)
    fun getTrackRect(): RectF
    fun applyProperties(checked: Boolean, bean: NearSwitchPropertyBean)
    fun applyState(checked: Boolean, view: View, bean: NearSwitchPropertyBean)
    fun <T : View> animateTarget(
        target: T,
        checked: Boolean,
        isRtl: Boolean,
        bean: NearSwitchPropertyBean
    )
    fun drawSwitch(
        canvas: Canvas,
        checked: Boolean,
        isEnabled: Boolean,
        isRtl: Boolean,
        bean: NearSwitchPropertyBean
    )
    fun cancelAnimation()
    fun reset()
}
