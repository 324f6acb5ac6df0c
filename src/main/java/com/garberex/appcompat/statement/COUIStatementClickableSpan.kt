/*
 * Draws a link span in the theme link color, dimmed while pressed, and on click clears the
 * TextView highlight and reports the click to the analytics tracker.
 */
package com.garberex.appcompat.statement

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.core.graphics.ColorUtils

import com.garberex.appcompat.contextutil.COUIContextUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.support.appcompat.R

open class COUIStatementClickableSpan(val mContext: Context) : ClickableSpan() {
    /**
     * Set and cleared by COUILinkMovementMethod; updateDrawState reads it on the next redraw.
     */
    var isPressed: Boolean = false

    companion object {
        /**
         * 按下状态时链接颜色的不透明度
         */
        const val ALPHA_PRESSED = 77
    }

    @SensorsDataInstrumented
    override fun onClick(widget: View) {
        if (widget is TextView) {
            widget.setHighlightColor(Color.TRANSPARENT)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        val linkColor = COUIContextUtil.a(mContext, R.attr.couiColorLink)
        ds.color = if (isPressed) {
            // Alpha 77 of 255 leaves the pressed link about 30% opaque. super is not called, so
            // the default link underline is not applied.
            ColorUtils.setAlphaComponent(linkColor, ALPHA_PRESSED)
        } else {
            linkColor
        }
    }
}
