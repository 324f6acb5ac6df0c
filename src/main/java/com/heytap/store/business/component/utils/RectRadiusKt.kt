package com.heytap.store.business.component.utils

import android.view.View

/**
 * Setter forms of [rectRadius]: clip the view to a rounded rectangle of the given radius (px).
 */
fun View.setRectRadius(radius: Float) {
    rectRadius = radius
}

fun View.setRectRadius(radius: Int) {
    rectRadius = radius.toFloat()
}

@JvmName("setRectRadiusOfView")
fun setRectRadius(view: View, radius: Float) {
    view.rectRadius = radius
}

@JvmName("setRectRadiusOfView")
fun setRectRadius(view: View, radius: Int) {
    view.rectRadius = radius.toFloat()
}
