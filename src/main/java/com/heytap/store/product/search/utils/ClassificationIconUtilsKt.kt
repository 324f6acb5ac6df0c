/*
 * View helpers for classification items in search that interpolate sizes by an alpha in [0, 1]. At
 * 1 the icon is full size and margins, divider and corner radius sit at one bound; at 0 they sit
 * at the other. Any alpha outside that range falls back to fixed defaults. Selection helpers
 * switch text color and background stroke color. Every helper ignores null views, layout params
 * that are not ConstraintLayout.LayoutParams, and backgrounds that are not GradientDrawable.
 */
package com.heytap.store.product.search.utils

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.heytap.store.product.R
import com.heytap.store.base.core.R as BaseR

/**
 * Scales the icon and its bottom margin linearly by alpha and sets the same alpha as the icon's
 * opacity. With alpha 0.5 and a 40 width dimension, the icon becomes 20 wide and half transparent.
 */
fun applyIconLayout(icon: View?, iconMarginTop: View?, alpha: Float) {
    if (icon != null) {
        var iconWidth = icon.resources.getDimension(R.dimen.pf_product_search_classification_item_icon_width)
        var iconHeight = icon.resources.getDimension(R.dimen.pf_product_search_classification_item_icon_height)
        var iconTextMargin = icon.resources.getDimension(R.dimen.pf_product_search_classification_icon_bottom_margin)
        var _alpha = 1f
        // Out-of-range alpha, such as -1 or 2, keeps the icon at full size and fully opaque.
        if (alpha in 0f..1f) {
            iconWidth *= alpha
            iconHeight *= alpha
            iconTextMargin *= alpha
            _alpha = alpha
        }
        icon.setAlpha(_alpha)
        (icon.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.setMargins(
                params.leftMargin, params.topMargin, params.rightMargin,
                iconTextMargin.toInt()
            )
            params.width = iconWidth.toInt()
            params.height = iconHeight.toInt()
            // Assigning the params back is what makes the view apply the new size.
            icon.layoutParams = params
        }
    }
    // The spacer above the icon grows as alpha falls. With min 4, max 20 and alpha 0.25, the
    // height is 4 + 16 × 0.75 = 16.
    if (iconMarginTop != null) {
        val minMargin =
            iconMarginTop.resources.getDimension(R.dimen.pf_product_search_classification_icon_top_min_margin)
        val maxMargin =
            iconMarginTop.resources.getDimension(R.dimen.pf_product_search_classification_icon_top_max_margin)
        var margin = minMargin
        if (alpha in 0f..1f) {
            margin = minMargin + (maxMargin - minMargin) * (1 - alpha)
        }
        (iconMarginTop.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.height = margin.toInt()
            iconMarginTop.layoutParams = params
        }
    }
}

/**
 * The divider and both mask views get height = max - (max - min) × (1 - alpha), which is max at
 * alpha 1 and min at alpha 0. With max 60, min 20 and alpha 0.5, the height is 60 - 20 = 40.
 * Out-of-range alpha gives the full max height.
 */
fun applyDividerHeight(
    context: Context, vDivider: View?, vMaskedStart: View?, vMaskedEnd: View?,
    alpha: Float
) {
    val lineMinHeight = context.resources.getDimension(R.dimen.pf_product_search_classification_div_min_height)
    val lineMaxHeight = context.resources.getDimension(R.dimen.pf_product_search_classification_item_height)
    val diff = lineMaxHeight - lineMinHeight
    var maxTopMargin = 0
    if (alpha in 0f..1f) {
        maxTopMargin = (diff * (1 - alpha)).toInt()
    }
    setLayoutHeight(vDivider, lineMaxHeight, maxTopMargin)
    setLayoutHeight(vMaskedStart, lineMaxHeight, maxTopMargin)
    setLayoutHeight(vMaskedEnd, lineMaxHeight, maxTopMargin)
}

private fun setLayoutHeight(view: View?, heightMax: Float, marginTop: Int) {
    if (view != null) {
        (view.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            // Both operands are truncated to whole pixels, the offset before this subtraction and
            // the result after it.
            it.height = (heightMax - marginTop).toInt()
            view.layoutParams = it
        }
    }
}

/**
 * The text's bottom margin moves from min at alpha 1 to max at alpha 0, and its top margin is
 * always forced to 0.
 */
fun applyTextMargin(textView: TextView?, alpha: Float) {
    if (textView != null) {
        val minMargin =
            textView.resources.getDimension(R.dimen.pf_product_search_classification_text_bottom_min_margin)
        val maxMargin =
            textView.resources.getDimension(R.dimen.pf_product_search_classification_text_bottom_max_margin)
        var margin = minMargin.toInt()
        if (alpha in 0f..1f) {
            margin = (minMargin + (maxMargin - minMargin) * (1 - alpha)).toInt()
        }
        (textView.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.setMargins(params.leftMargin, 0, params.rightMargin, margin)
            textView.layoutParams = params
        }
    }
}

/**
 * Selected text uses the primary text color, and unselected text uses the secondary one.
 */
fun applyTextSelected(textView: TextView?, isSelected: Boolean) {
    if (textView != null) {
        if (isSelected) {
            textView.setTextColor(
                ContextCompat.getColor(
                    textView.context,
                    BaseR.color.oui_color_text_primary
                )
            )
        } else {
            textView.setTextColor(
                ContextCompat.getColor(
                    textView.context,
                    BaseR.color.oui_color_text_secondary
                )
            )
        }
    }
}

/**
 * The stroke width is the same in both states; only the stroke color changes.
 */
fun applyItemStroke(container: View?, isSelected: Boolean) {
    if (container != null) {
        (container.background as? GradientDrawable)?.let { gd ->
            if (isSelected) {
                gd.setStroke(
                    container.context.resources.getDimensionPixelOffset(R.dimen.pf_product_search_classification_item_back_stroke),
                    ContextCompat.getColor(container.context, BaseR.color.oui_color_bg_mask1)
                )
            } else {
                gd.setStroke(
                    container.context.resources.getDimensionPixelOffset(R.dimen.pf_product_search_classification_item_back_stroke),
                    ContextCompat.getColor(container.context, BaseR.color.oui_color_container0)
                )
            }
        }
    }
}

/**
 * The corner radius is the min dimension at alpha 1 and the max at alpha 0, truncated to an
 * integer before it is applied.
 */
fun applyBackRadius(container: View?, alpha: Float) {
    if (container != null) {
        val radiusMax = container.resources.getDimension(R.dimen.pf_product_search_classification_item_back_max_radius)
        val radiusMin = container.resources.getDimension(R.dimen.pf_product_search_classification_item_back_min_radius)
        var radius = radiusMin.toInt()
        if (alpha in 0f..1f) {
            radius = (radiusMin + (radiusMax - radiusMin) * (1 - alpha)).toInt()
        }
        (container.background as? GradientDrawable)?.let {
            it.cornerRadius = radius.toFloat()
        }
    }
}
