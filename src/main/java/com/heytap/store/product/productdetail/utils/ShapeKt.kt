package com.heytap.store.product.productdetail.utils

import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * Shape of a GradientDrawable, named for the DSL below; value is the GradientDrawable constant.
 */
enum class Shape(val value: Int) {
    RECTANGLE(GradientDrawable.RECTANGLE),
    OVAL(GradientDrawable.OVAL),
    LINE(GradientDrawable.LINE),
    RING(GradientDrawable.RING)
}

fun GradientDrawable.setShape(shape: Shape) {
    this.shape = shape.value
}

/**
 * Fills the whole shape with one colour.
 */
fun GradientDrawable.setSolidColor(color: Int) {
    setColor(color)
}

/**
 * Eight radii in GradientDrawable order: top-left, top-right, bottom-right, bottom-left, each as
 * an x/y pair. A corner left unset takes [Corners.radius].
 */
fun Corners.toCornerRadii(): FloatArray {
    val tl = topLeft.valueOrDefault()
    val tr = topRight.valueOrDefault()
    val br = bottomRight.valueOrDefault()
    val bl = bottomLeft.valueOrDefault()
    return floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
}

/**
 * Sets the stroke from a [Stroke] block. colorRes and color both carry a colour int; color wins
 * when it was changed from its default -1.
 */
internal fun GradientDrawable.shapeStroke(block: Stroke.() -> Unit) {
    val stroke = Stroke().apply(block)
    val strokeColor = if (stroke.color != -1) stroke.color else stroke.colorRes
    setStroke(stroke.width.toInt(), strokeColor)
}

/**
 * Sets a two-colour linear gradient from a [Gradient] block.
 */
fun GradientDrawable.shapeGradient(block: Gradient.() -> Unit) {
    val gradient = Gradient().apply(block)
    orientation = gradient.orientation
    colors = intArrayOf(gradient.startColor, gradient.endColor)
}

@JvmName("shapeGradientAlias")
fun shapeGradient(drawable: GradientDrawable, block: Gradient.() -> Unit) {
    drawable.shapeGradient(block)
}

/**
 * Clips the view to a rounded rectangle of the given radius in px (see [rectRadius]).
 */
fun View.setRectRadius(radius: Float) {
    rectRadius = radius
}

fun View.setRectRadius(radius: Int) {
    rectRadius = radius.toFloat()
}

@JvmName("setRectRadiusAlias")
fun setRectRadius(view: View, radius: Float) {
    view.rectRadius = radius
}

/**
 * On API 29+ allows or forbids the system's forced dark mode on the view; older versions ignore it.
 */
fun setForceDarkAllowed(view: View, allow: Boolean) {
    view.allowedDark = allow
}

fun View.setForceDarkAllowedCompat(allow: Boolean) {
    allowedDark = allow
}
