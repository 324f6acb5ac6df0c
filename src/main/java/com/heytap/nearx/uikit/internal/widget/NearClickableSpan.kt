/*
 * Makes a span of text clickable and colours it according to the drawable state of the text paint.
 * A click runs an optional listener, then reports the click to the Sensors Data tracker.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.heytap.nearx.uikit.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

open class NearClickableSpan(context: Context) : ClickableSpan() {
    /**
     * Starts as the library's clickable text colour list and is replaced only by a non-null
     * setColorStateList argument.
     */
    private var colorStateList: ColorStateList
    private var clickListener: SpannableStrClickListener? = null

    init {
        colorStateList = context.resources.getColorStateList(R.color.nx_color_clickable_text_color)
    }

    /**
     * A null argument is ignored, so the previous colours stay in place.
     */
    fun setColorStateList(colorStateList: ColorStateList?) {
        if (colorStateList != null) {
            this.colorStateList = colorStateList
        }
    }

    fun setClickListener(listener: SpannableStrClickListener) {
        this.clickListener = listener
    }

    @SensorsDataInstrumented
    override fun onClick(widget: View) {
        // A click with no listener set only reaches the tracker.
        clickListener?.onClick()
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        // With no super call, ClickableSpan's default link colour and underline are not applied;
        // if no state matches, colour 0 (fully transparent) is used.
        ds.color = colorStateList.getColorForState(ds.drawableState, 0)
    }

    interface SpannableStrClickListener {

        fun onClick()
    }
}
