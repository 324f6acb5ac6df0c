/*
 * Builds the small tag labels as TextViews. Each public creator passes one background drawable and
 * one text color to createLabelView, which applies the shared layout params, padding, centering
 * and 10sp text size. Callers set the text and add the returned view to a parent.
 * DiscountLabelLayout picks a creator here by label type and caches the result.
 */
package com.heytap.store.content.widget.old

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.content.R

class DiscountLabelFactory {
    companion object {
        @JvmStatic
        fun createNewArrivalLabel(context: Context): TextView {
            return createLabelView(context, R.drawable.pf_content_o_base_new_arrival_label_bg, R.color.base_text_color_withe)
        }

        @JvmStatic
        fun createBlueStrokeLabel(context: Context): TextView {
            return createLabelView(context, R.drawable.pf_content_o_base_blue_stroke_fillet_bg, R.color.base_color_blue_stroke)
        }

        @JvmStatic
        fun createJuanLabel(context: Context): TextView {
            return createLabelView(context, R.drawable.pf_content_o_base_juan, R.color.base_color_red_stroke)
        }

        @JvmStatic
        fun createRedStrokeLabel(context: Context): TextView {
            return createLabelView(context, R.drawable.pf_content_o_base_red_stroke_fillet_bg, R.color.base_color_red_stroke)
        }

        @JvmStatic
        fun createRedFilletLabel(context: Context): TextView {
            return createLabelView(context, R.drawable.pf_content_o_base_red_stroke_fillet_bg, R.color.base_color_red_stroke)
        }

        @JvmStatic
        fun createRedStrokeFilletLabel(context: Context): TextView {
            return createLabelView(context, R.drawable.pf_content_o_base_red_stroke_fillet_bg, R.color.base_color_red_stroke)
        }

        @JvmStatic
        fun createVipLabel(context: Context): TextView {
            return createLabelView(context, R.drawable.pf_content_o_base_vip, R.color.heytap_vip_text_color)
        }

        @JvmStatic
        fun createInventoryLabel(context: Context): TextView {
            return createLabelView(context, R.drawable.pf_content_o_inventory_label_bg, R.color.base_text_color_withe)
        }

        @JvmStatic
        fun createLiveSellPointLabel(context: Context): TextView {
            return createLabelView(context, R.drawable.pf_content_o_live_sell_point_label_bg, R.color.base_text_color_withe)
        }

        /**
         * Returns a new TextView on every call; nothing is cached here, so callers that reuse
         * labels must keep them, as DiscountLabelLayout does per type.
         */
        private fun createLabelView(context: Context, backgroundRes: Int, textColorRes: Int): TextView {
            return TextView(context).apply {
                // The width wraps the text, while the height matches the parent, so inside
                // DiscountLabelLayout the label's height follows the row's height spec.
                layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // There is 3dp of horizontal padding on each side and none vertically, so the
                // background hugs the text height.
                setPadding(DisplayUtil.dip2px(context, 3f), 0, DisplayUtil.dip2px(context, 3f), 0)
                gravity = Gravity.CENTER
                setBackgroundResource(backgroundRes)
                // The size is given in sp, so it scales with the user's font size setting.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                // Resolves the color resource to an int through the given context.
                setTextColor(ContextCompat.getColor(context, textColorRes))
            }
        }
    }
}
