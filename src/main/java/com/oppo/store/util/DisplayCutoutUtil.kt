/*
 * Computes the extra horizontal padding a view needs to stay clear of a side display cutout. Only
 * the left or right field of the returned Rect is set, and an empty Rect means no extra padding.
 * Null insets give null.
 */
package com.oppo.store.util

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.WindowInsets
import androidx.core.view.ViewCompat
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.tools.LogUtils

fun updateDisplayCutoutArea(insets: WindowInsets?,view: View): Rect? {
    LogUtils.logTagged("DisplayCutoutUtil","updateDisplayCutoutArea")
    if(insets == null){
        return null
    }
    val rect = Rect()
    // boundingRectLeft and boundingRectRight exist only from API 29, so API 28 and lower always
    // get an empty Rect.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
        rect.setEmpty()
    } else {
        val displayCutout = insets.getDisplayCutout()
        // Views that fit system windows already get inset handling, so they receive an empty Rect.
        if (displayCutout != null && !view.fitsSystemWindows) {
            // RTL layouts use the right cutout's width. LTR layouts use the left cutout's right
            // edge minus 8dp. A cutout only on the opposite side gives an empty Rect.
            if (view.isRtlLayout() && !displayCutout.boundingRectRight.isEmpty) {
              // 刘海在右侧
                val extraPaddingRight: Int = displayCutout.boundingRectRight.width()
                LogUtils.logTagged("DisplayCutoutUtil","extraPaddingRight:$extraPaddingRight ")
                rect.set(0, 0, extraPaddingRight, 0)
            } else if (!view.isRtlLayout() && !displayCutout.boundingRectLeft.isEmpty) {
              // 刘海在左侧 dp转换为像素px
                val extraPaddingLeft = displayCutout.boundingRectLeft.right - DisplayUtil.dip2px(8f)
                LogUtils.logTagged("DisplayCutoutUtil","extraPaddingLeft:$extraPaddingLeft ")
                rect.set(extraPaddingLeft, 0, 0, 0)
            } else {
                LogUtils.logTagged("DisplayCutoutUtil","no change, clear cutout insets")
                rect.setEmpty()
            }
        } else {
            LogUtils.logTagged("DisplayCutoutUtil","displayCutout is null:${displayCutout == null} or fitsSystemWindows:${view.fitsSystemWindows}")
            rect.setEmpty()
        }
    }
    return rect
}

private fun View.isRtlLayout(): Boolean {
    return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL
}
