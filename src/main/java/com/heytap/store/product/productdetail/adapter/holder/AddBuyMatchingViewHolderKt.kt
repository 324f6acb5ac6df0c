/*
 * Binding adapter that gives the add-on row container a newly built rounded background each time
 * addBuyMatchingIsCheck is bound. The fill color comes from global config, with a night key and a
 * day key that each fall back to a fixed translucent color, and pickByDarkMode chooses between
 * them. Only the checked case where COUIDarkModeUtil.b returns false is different: it draws a 1dp
 * outline instead of a fill.
 */
@file:JvmName("AddBuyMatchingViewHolderKt")

package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.Shape
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setForceDarkAllowedCompat
import com.heytap.store.product.productdetail.utils.setShape
import com.heytap.store.product.productdetail.utils.setSolidColor
import com.heytap.store.product.productdetail.utils.shapeStroke
import com.heytap.store.product.productdetail.utils.toCornerRadii
import com.heytap.store.product.productdetail.utils.withAlpha

/**
 * requireAll = false lets layouts omit the attribute. A null value then takes the unchecked
 * branch, the same as false.
 */
@BindingAdapter(value = ["addBuyMatchingIsCheck"], requireAll = false)
fun bindAddBuyMatchingBackground(view: ConstraintLayout, addBuyMatchingIsCheck: Boolean?) {
    // Force dark is turned off so that the system does not recolor the config-driven colors set
    // below.
    view.setForceDarkAllowedCompat(false)

    val isDarkMode = COUIDarkModeUtil.b(view.context)

    val bgColor = pickByDarkMode(
        view.context,
        ProductGlobalConfigViewModel.getColorWithDefault(
            view.context,
            "PF_PRODUCT_DETAIL_SKU_ADD_BUY_BG_COLOR_NIGHT",
            Color.WHITE.withAlpha(0.08f)
        ),
        ProductGlobalConfigViewModel.getColorWithDefault(
            view.context,
            "PF_PRODUCT_DETAIL_SKU_ADD_BUY_BG_COLOR",
            Color.BLACK.withAlpha(0.04f)
        )
    )

    if (addBuyMatchingIsCheck == true) {
        if (isDarkMode) {
            view.background = GradientDrawable()
                .apply {
                    gradientType = GradientDrawable.RECTANGLE
                    setShape(Shape.RECTANGLE)
                    setSolidColor(bgColor)
                    // 16 is scaled by the system display density, so at density 3.0 the radius is
                    // 48 px. The system metrics are used here, not the view's context.
                    cornerRadius = Resources.getSystem().displayMetrics.density * 16
                }
        } else {
            view.background = GradientDrawable()
                .apply {
                    gradientType = GradientDrawable.RECTANGLE
                    // This branch sets a stroke and corner radii but no solid color, so the row
                    // shows an outline instead of bgColor.
                    shapeStroke {
                        width = SizeUtils.dp2px(1).toFloat()
                        colorRes = Color.BLACK.withAlpha(0.04f)
                    }
                    cornerRadii = Corners().apply {
                        radius = Resources.getSystem().displayMetrics.density * 16
                    }.toCornerRadii()
                }
        }
    } else {
        view.background = GradientDrawable()
            .apply {
                gradientType = GradientDrawable.RECTANGLE
                setShape(Shape.RECTANGLE)
                setSolidColor(bgColor)
                cornerRadius = Resources.getSystem().displayMetrics.density * 16
            }
    }
}
