/*
 * Colours a banner indicator from a colour string, falling back to the dark scheme when the string
 * is empty or unparsable.
 */
package com.heytap.store.business.component.utils

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.heytap.store.base.widget.recycler.BannerIndicatorView

fun checkColor(color: String){

}

fun checkColorValue(color: String){

}

fun BannerIndicatorView.applyIndicatorColor(color: String) {
    if (color.isEmpty()) {
        setDarkColor(getContext())
    } else {
        try {
                setTraceDotColor(Color.parseColor(color))
                // Alpha 140 of 255 makes the page dots a translucent version of the trace dot
                // colour.
                setPageIndicatorDotsColor(ColorUtils.setAlphaComponent(Color.parseColor(color),140))
        } catch (e: Exception) {
            setDarkColor(getContext())
        }
    }
}
