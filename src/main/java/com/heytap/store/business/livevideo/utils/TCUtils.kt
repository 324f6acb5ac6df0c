/*
 * Provides helpers for the live room screen: parsing a color with a resource fallback, setting
 * system UI flags, and detecting fold-window, magic-window, landscape and portrait states. The
 * orientation checks build on each other: isLandscape calls isFoldWindowMode, which calls
 * isMagicWindow. The two portrait checks read DisplayUtil directly.
 */
package com.heytap.store.business.livevideo.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.tools.LogUtils

/**
 * 获取颜色值
 */
fun getColorOrDefault(context: Context, colorStr: String?, colorResId: Int): Int {
    // A null string uses the resource color directly. An unparseable string is reported through
    // reportException and falls back the same way, so "#GG0000" yields the color of colorResId.
    if (colorStr == null) {
        return ContextCompat.getColor(context, colorResId)
    }
    return try {
        Color.parseColor(colorStr)
    } catch (e: Exception) {
        reportException(e)
        ContextCompat.getColor(context, colorResId)
    }
}

/**
 * 设置沉浸式状态栏
 */
fun setImmersiveMode(activity: Activity, hasFocus: Boolean) {
    // Flags are set only when the window gains focus; on focus loss the current flags stay as they
    // are.
    if (hasFocus) {
        activity.window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
    }
}

/**
 * 设置沉浸式状态栏
 */
fun setStickyImmersiveMode(activity: Activity, hasFocus: Boolean) {
    if (hasFocus) {
        // Sets only the layout-stable, layout-fullscreen and immersive-sticky flags, without the
        // flags setImmersiveMode adds to hide the navigation bar and go fullscreen.
        activity.window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
    }
}

/**
 * 直播间是否为FoldWindow模式
 */
fun isFoldWindowMode(context: Context): Boolean {
    //有FoldWindow模式 并且 不是魔窗
    return DisplayUtil.isFoldDevice() && DisplayUtil.isFoldWindow() && !isMagicWindow(context)
}

fun isMagicWindow(context: Context) : Boolean {
    var configuration: Configuration = context.resources.configuration
    // Detection is a substring search for oplus-magic-windows in the configuration's string form.
    return configuration.toString().contains("oplus-magic-windows")
}

fun isLandscape(activity: Activity): Boolean {
    // In fold-window mode, the activity's requested orientation decides. Otherwise, the current
    // configuration orientation decides.
    return if (isFoldWindowMode(activity)) {
        activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    } else {
        activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}

fun isPortWindow2(): Boolean {
    if (DisplayUtil.isFoldWindow()) {
        val width = DisplayUtil.getFullScreenWidth().toFloat()
        val height = DisplayUtil.getFullScreenHeight().toFloat()
        LogUtils.log("isPortWindow()  width is ${width}  height is ${height} ")
        // Portrait means width divided by height is below 0.75; for example, 1200x1800 gives
        // 0.667, which counts as portrait. Outside fold-window mode the result is always true.
        return (width / height) < 0.75
    }
    return true
}


fun isPortWindowByParent2(parentWidth: Int, parentHeight: Int): Boolean {
    if (DisplayUtil.isFoldWindow()) {
        LogUtils.log("isPortWindowByParent()  width is ${parentWidth}  height is ${parentHeight} ")
        // Applies the same 0.75 test to the parent's size, dividing as floats. For example,
        // 900x1000 gives 0.9, which is not portrait.
        return (parentWidth.toFloat() / parentHeight) < 0.75
    }
    return true
}
