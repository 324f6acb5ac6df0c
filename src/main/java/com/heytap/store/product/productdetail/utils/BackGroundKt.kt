/*
 * Gives views a white card background in light mode and a 10% white one in night mode, with forced
 * dark turned off. Three variants draw a GradientDrawable whose corners are set through Corners:
 * all four, only the bottom two, or only the top two, at 12dp. The fourth variant sets a plain
 * color with no shape.
 */
package com.heytap.store.product.productdetail.utils

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

fun View.applyCardBackground() {
    setForceDarkAllowedCompat(false)
    val drawable = GradientDrawable().apply {
        gradientType = GradientDrawable.LINEAR_GRADIENT
        val bgColor = pickByDarkMode(
            context,
            darkColor = makeArgb(255, 255, 255, 0.1),
            normalColor = Color.WHITE
        )
        setSolidColor(bgColor)
    }
    // 12dp 圆角
    val radius = 12f * Resources.getSystem().displayMetrics.density
    drawable.cornerRadii = Corners().apply { this.radius = radius }.toCornerRadii()
    background = drawable
}

// 应用12dp圆角背景（右下和左下圆角，左上和右上直角）
fun View.applyCardBackgroundSplitCorners() {
    setForceDarkAllowedCompat(false)

    val drawable = GradientDrawable().apply {
        gradientType = GradientDrawable.LINEAR_GRADIENT
        // 根据深色模式选择背景色，深色使用半透明白色
        val backgroundColor = pickByDarkMode(
            context,
            Color.WHITE.withAlpha(0.1f),
            Color.WHITE
        )
        setSolidColor(backgroundColor)
    }

    // 12dp 圆角，只应用右下和左下圆角
    val radius = 12f * Resources.getSystem().displayMetrics.density
    drawable.cornerRadii = Corners().apply {
        // Only the bottom corners get a value; radius stays 0 and the top corners stay NaN.
        bottomLeft = radius
        bottomRight = radius
    }.toCornerRadii()

    background = drawable
}

// 应用12dp圆角背景（左上和右上圆角，右下和左下直角）
fun View.applyCardBackgroundAltCorners() {
    setForceDarkAllowedCompat(false)

    val drawable = GradientDrawable().apply {
        gradientType = GradientDrawable.LINEAR_GRADIENT
        // 根据深色模式选择背景色，深色使用半透明白色
        val backgroundColor = pickByDarkMode(
            context,
            Color.WHITE.withAlpha(0.1f),
            Color.WHITE
        )
        setSolidColor(backgroundColor)
    }

    // 12dp 圆角，只应用左上和右上圆角
    val radius = 12f * Resources.getSystem().displayMetrics.density
    drawable.cornerRadii = Corners().apply {
        // Only the top corners get a value; radius stays 0 and the bottom corners stay NaN.
        topLeft = radius
        topRight = radius
    }.toCornerRadii()

    background = drawable
}

/**
 * 应用纯色背景（无圆角）
 * 根据深色/浅色模式自动选择背景色，深色使用半透明白色
 */
fun View.applySolidBackground() {
    setForceDarkAllowedCompat(false)

    // 根据深色/浅色模式选择背景色，深色使用半透明白色
    val backgroundColor = pickByDarkMode(
        context,
        Color.WHITE.withAlpha(0.1f),
        Color.WHITE
    )

    // Replaces any drawable background with a plain color, so no corners are drawn.
    setBackgroundColor(backgroundColor)
}
