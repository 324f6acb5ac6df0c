/*
 * Builds the small tag views used as discount markers. Each public factory hands a background
 * drawable and a text colour resource to one private builder, so every label gets the same size,
 * padding and centring and differs only in those two resources. The factories sit on the companion
 * with @JvmStatic, so Java code can call them statically. Each call returns a new unattached
 * TextView that the caller must add to a parent.
 */
package com.oppo.store.home.util

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.oppo.store.home.R
import com.oppo.store.util.DisplayUtil

class DiscountLabelFactory {

    companion object {
        /**
         * The label is as wide as its text and fills its parent's height. Horizontal padding is
         * 3dp converted to pixels. Text size is 8 in dip units, so it does not follow the user's
         * font scale. MarginLayoutParams lets the caller set margins after creation.
         */
        private fun createLabel(context: Context, backgroundRes: Int, textColorRes: Int): TextView {
            return TextView(context).apply {
                layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setPadding(DisplayUtil.dpToPx(context, 3f), 0, DisplayUtil.dpToPx(context, 3f), 0)
                gravity = Gravity.CENTER
                setBackgroundResource(backgroundRes)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f)
                setTextColor(ContextCompat.getColor(context, textColorRes))
            }
        }


        /**
         * Uses the coupon-style background with the red stroke colour as text colour.
         */
        @JvmStatic
        fun createJuanLabel(context: Context) = createLabel(context, R.drawable.base_juan, R.color.base_color_red_stroke)

        @JvmStatic
        fun createRedStrokeLabel(context: Context): TextView {
            return createLabel(context, R.drawable.base_red_stroke_fillet_bg, R.color.base_color_red_stroke)
        }

        @JvmStatic
        fun createRedStrokeFilletLabel(context: Context): TextView {
            return createLabel(context, R.drawable.base_red_stroke_fillet_bg, R.color.base_color_red_stroke)
        }

        @JvmStatic
        fun createBlueStrokeLabel(context: Context): TextView {
            return createLabel(context, R.drawable.base_blue_stroke_fillet_bg, R.color.base_color_blue_stroke)
        }

        @JvmStatic
        fun createRedFilletLabel(context: Context): TextView {
            return createLabel(context, R.drawable.base_red_stroke_fillet_bg, R.color.base_color_red_stroke)
        }
    }


}
