/*
 * Builds small, centered TextView labels. Each public factory pairs a background drawable with a
 * text color and hands both to createLabel. All labels share the same padding, 10dp text size and
 * layout params. They come back with no text, so callers set the text and add each label to a
 * parent.
 */
package com.oppo.store.util

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.heytap.store.base.core.util.DisplayUtil
import com.oppo.store.business.base.R

class DiscountLabelFactory {

    companion object {
        @JvmStatic
        fun createRedStrokeFilletLabel(context: Context): TextView {
            return createLabel(
                context,
                R.drawable.base_red_stroke_fillet_bg,
                R.color.base_color_red_stroke
            )
        }

        /**
         * createFilletLabel and createRedStrokeLabel pass the same drawable and color as
         * createRedStrokeFilletLabel, so all three produce identical labels.
         */
        @JvmStatic
        fun createFilletLabel(context: Context): TextView {
            return createLabel(
                context,
                R.drawable.base_red_stroke_fillet_bg,
                R.color.base_color_red_stroke
            )
        }

        @JvmStatic
        fun createRedStrokeLabel(context: Context): TextView {
            return createLabel(
                context,
                R.drawable.base_red_stroke_fillet_bg,
                R.color.base_color_red_stroke
            )
        }

        @JvmStatic
        fun createBlueStrokeLabel(context: Context): TextView {
            return createLabel(
                context,
                R.drawable.base_blue_stroke_fillet_bg,
                R.color.base_color_blue_stroke
            )
        }

        @JvmStatic
        fun createVipLabel(context: Context): TextView {
            return createLabel(context, R.drawable.base_vip, R.color.heytap_vip_text_color)
        }

        @JvmStatic
        fun createJuanLabel(context: Context): TextView {
            return createLabel(context, R.drawable.base_juan, R.color.base_color_red_stroke)
        }

        @JvmStatic
        fun createNewArrivalLabel(context: Context): TextView =
            createLabel(context, R.drawable.base_new_arrival_label_bg, R.color.base_text_color_withe)

        @JvmStatic
        fun createInventoryLabel(context: Context): TextView =
            createLabel(context, R.drawable.inventory_label_bg, R.color.base_text_color_withe)

        @JvmStatic
        fun createLiveSellPointLabel(context: Context): TextView =
            createLabel(context, R.drawable.live_sell_point_label_bg, R.color.base_text_color_withe)

        /**
         * Returns a new TextView on every call; backg must be a drawable id and textColor a color
         * id.
         */
        private fun createLabel(context: Context, backg: Int, textColor: Int): TextView {
            val textView = TextView(context)
            // MarginLayoutParams lets callers add margins later; MATCH_PARENT stretches the label
            // to its parent's height while the width wraps the text.
            val lp =
                ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            textView.layoutParams = lp
            // DisplayUtil.dip2px converts the 3dp side padding to pixels for the screen density.
            textView.setPadding(
                DisplayUtil.dip2px(context, 3f),
                0,
                DisplayUtil.dip2px(context, 3f),
                0
            )
            textView.gravity = Gravity.CENTER
            textView.setBackgroundResource(backg)
            // COMPLEX_UNIT_DIP keeps the 10dp text independent of the user's font scale, unlike
            // sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            textView.setTextColor(ContextCompat.getColor(context, textColor))
            return textView
        }
    }

}
