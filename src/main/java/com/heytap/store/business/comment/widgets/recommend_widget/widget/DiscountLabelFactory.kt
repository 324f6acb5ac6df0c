/*
 * Builds small TextView tag labels. Each public creator pairs a background drawable with a text
 * color resource and hands them to createLabel, which applies the layout and text settings they
 * all share. Every call returns a new, unattached view, so callers that want reuse must cache it
 * themselves, as DiscountLabelLayout does per type.
 */
package com.heytap.store.business.comment.widgets.recommend_widget.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.heytap.store.business.comment.R
import com.heytap.store.platform.tools.SizeUtils

class DiscountLabelFactory {

    companion object {
        /**
         * Wrap-content width and match-parent height let the label fill its parent's height. The
         * padding is horizontal only, so height comes from the parent or the background.
         */
        private fun createLabel(
            context: Context,
            bgRes: Int,
            textColorRes: Int,
        ): TextView {
            return TextView(context).apply {
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setPadding(SizeUtils.px(3f), 0, SizeUtils.px(3f), 0)
                gravity = Gravity.CENTER
                setBackgroundResource(bgRes)
                // Dip units scale with screen density but not with the user's font-size setting,
                // so the 8-unit text keeps its size.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f)
                setTextColor(ContextCompat.getColor(context, textColorRes))
            }
        }

        @JvmStatic
        fun createBaseLabel(context: Context): TextView = createLabel(context,
            R.drawable.base_juan,
            com.heytap.store.base.core.R.color.oui_color_brand_normal
        )

        /**
         * Uses the same background and color as createRedStrokeFilletLabel and
         * createRedBrandLabel, so all three look alike. Each has its own body, so editing one does
         * not change the others.
         */
        @JvmStatic
        fun createRedStrokeLabel(context: Context): TextView = createLabel(context,
            R.drawable.pf_comment_red_stroke_fillet_bg,
            com.heytap.store.base.core.R.color.oui_color_brand_normal
        )

        @JvmStatic
        fun createRedStrokeFilletLabel(context: Context): TextView = createLabel(context,
            R.drawable.pf_comment_red_stroke_fillet_bg,
            com.heytap.store.base.core.R.color.oui_color_brand_normal
        )

        /**
         * The only creator that uses the information color for its text.
         */
        @JvmStatic
        fun createBlueStrokeLabel(context: Context): TextView = createLabel(context,
            R.drawable.pf_comment_base_blue_stroke_fillet_bg,
            com.heytap.store.base.core.R.color.oui_color_information_normal
        )

        /**
         * Text color comes from oui_color_bg_top and is drawn over the label's own background
         * drawable; the live sell-point and new-arrival labels use the same color.
         */
        @JvmStatic
        fun createInventoryLabel(context: Context): TextView = createLabel(context,
            R.drawable.pf_comment_inventory_label_bg,
            com.heytap.store.base.core.R.color.oui_color_bg_top
        )

        @JvmStatic
        fun createLiveSellPointLabel(context: Context): TextView = createLabel(context,
            R.drawable.pf_comment_live_sell_point_label_bg,
            com.heytap.store.base.core.R.color.oui_color_bg_top
        )

        @JvmStatic
        fun createNewArrivalLabel(context: Context): TextView = createLabel(context,
            R.drawable.pf_comment_new_arrival_label_bg,
            com.heytap.store.base.core.R.color.oui_color_bg_top
        )

        @JvmStatic
        fun createRedBrandLabel(context: Context): TextView = createLabel(context,
            R.drawable.pf_comment_red_stroke_fillet_bg,
            com.heytap.store.base.core.R.color.oui_color_brand_normal
        )

    }
}
