/*
 * Extension helpers for View: write-only properties that round the outline or toggle force-dark,
 * widening of the touch area through the parent's TouchDelegate, a dark-mode background colour and
 * the screen location. The write-only properties throw IllegalStateException with
 * getterNotAvailableMessage when read.
 */
package com.heytap.store.product.productdetail.utils

import android.graphics.Outline
import android.graphics.Rect
import android.os.Build
import android.view.TouchDelegate
import android.view.View
import android.view.ViewOutlineProvider

const val getterNotAvailableMessage = "Getter not available"


var View.rectRadius: Float
    get() = throw IllegalStateException(getterNotAvailableMessage)
    set(value) {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Width and height are read each time the outline is requested, so the rounding
                // follows the view's current size.
                outline.setRoundRect(0, 0, view.width, view.height, value)
            }
        }
        clipToOutline = true
    }

var View.allowedDark: Boolean
    get() = throw IllegalStateException(getterNotAvailableMessage)
    set(value) {
        // isForceDarkAllowed exists from API 29; on older versions the value is ignored.
        if (Build.VERSION.SDK_INT >= 29) {
            isForceDarkAllowed = value
        }
    }

private fun applyTouchArea(view: View, top: Int, left: Int, right: Int, bottom: Int, tmp: View) {
    val outRect = Rect()
    view.isEnabled = true
    // The hit rect is in the parent's coordinates, which the parent's TouchDelegate expects. Each
    // side is pushed outward, so left 10 on a rect starting at 40 moves its start to 30.
    view.getHitRect(outRect)
    outRect.top -= top
    outRect.left -= left
    outRect.right += right
    outRect.bottom += bottom
    if (View::class.java.isInstance(view.parent)) {
        // A view holds one touchDelegate, so a later call for another child of the same parent
        // replaces this one.
        tmp.touchDelegate = TouchDelegate(outRect, view)
    }
}

/**
 * 扩大点击区域
 * @param width 控制结点四维扩大相同
 */
fun View.addTouchAreaAll(width: Int = 0) {
    return addTouchArea(width, width, width, width)
}

/**
 * 扩大点击区域
 * @param top 控制结点顶部扩大区域
 * @param left 控制结点左侧扩大区域
 * @param right 控制结点右侧扩大区域
 * @param bottom 控制结点底部扩大区域
 */
fun View.addTouchArea(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    val view = (parent as? View) ?: return
    // Posted so that the hit rect is read once the view has been laid out.
    view.post {
        applyTouchArea(this, top, left, right, bottom, view)
    }
}

fun View.setThemeBackgroundColor(darkColor: Int, normalColor: Int) {
    setBackgroundColor(context.pickByDarkMode(darkColor, normalColor))
}

val View.locationOnScreen: IntArray get() {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return location
}
