/*
 * Gathers independent view helpers: window flags and insets controllers for the system bars, bar
 * heights read from platform dimension resources, outline-based corner clipping, and click
 * listeners that drop repeated taps. Many functions are pure aliases that forward to one
 * implementation, so behaviour changes belong in that implementation. The only shared state is the
 * last click time used by throttled listeners that opt into sharing.
 */
package com.oppo.community.core.common.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.Outline
import android.os.SystemClock
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * 系统栏（状态栏、导航栏）、圆角裁剪和防重复点击等 View 工具。
 */

// ---------------- 系统栏 ----------------

/** 让窗口绘制系统栏背景，内容仍在系统栏之内 */
fun Activity.setupSystemBars() {
    // Translucent bar flags take precedence over drawn bar backgrounds, so they are cleared before
    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    WindowCompat.setDecorFitsSystemWindows(window, true)
}

/** 沉浸式：内容延伸到系统栏之下，系统栏透明；[lightStatusBar] 为 true 时状态栏用深色图标 */
fun setSystemBarsTransparent(activity: Activity, lightStatusBar: Boolean) {
    val window = activity.window
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    // With decor fitting turned off, content lays out under the bars, which is why both bar
    // colours are then made transparent.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = lightStatusBar
}

/** 设置状态栏图标是否为深色 */
fun Activity.setStatusBarLight(isLight: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isLight
}

/** View 所在窗口的 insets 控制器，View 未附着窗口时为 null */
fun View.insetsControllerCompat(): WindowInsetsControllerCompat? = ViewCompat.getWindowInsetsController(this)

fun View.windowInsetsControllerOf(): WindowInsetsControllerCompat? = insetsControllerCompat()

fun View.findWindowInsetsController(): WindowInsetsControllerCompat? = insetsControllerCompat()

fun getInsetsControllerCompat(view: View): WindowInsetsControllerCompat? = view.insetsControllerCompat()

fun windowInsetsController(view: View): WindowInsetsControllerCompat? = view.insetsControllerCompat()

/** 把系统栏所占的空间设为本 View 的内边距 */
fun View.applyWindowInsets() {
    // Padding is captured once, outside the listener, so each inset dispatch adds the bars to the
    // original padding instead of stacking: top padding 16 with a 72 px status bar stays 88 on
    // every dispatch.
    val start = paddingLeft
    val top = paddingTop
    val end = paddingRight
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(start + bars.left, top + bars.top, end + bars.right, bottom + bars.bottom)
        // Insets are returned unconsumed, so child views still receive them.
        insets
    }
    // Asks for insets to be dispatched again, so the new listener runs even if insets were already
    // delivered.
    ViewCompat.requestApplyInsets(this)
}

/** 同 [applyWindowInsets] */
fun View.fitSystemBars() = applyWindowInsets()

private fun dimenByName(context: Context, name: String): Int {
    val id = context.resources.getIdentifier(name, "dimen", "android")
    // getIdentifier returns 0 when the platform has no such dimension, and the height is then
    // reported as 0.
    return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
}

/** 状态栏高度（px） */
fun statusBarHeight(): Int = dimenByName(applicationContext(), "status_bar_height")

fun Context.statusBarHeight(): Int = dimenByName(this, "status_bar_height")

fun getStatusBarHeight(): Int = statusBarHeight()

/** 导航栏高度（px） */
fun getNavBarHeight(): Int = dimenByName(applicationContext(), "navigation_bar_height")

/** 从 Context 链上找到所在的 Activity */
fun Context.findActivity(): Activity? {
    var context: Context? = this
    // Walks baseContext until an Activity is found. A base that is not a ContextWrapper ends the
    // walk with null, as happens on the chain from an Application.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

// ---------------- 圆角 ----------------

/** 以 [radius]（px）裁剪 View 的四个角 */
fun View.setCornerRadius(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The outline is rebuilt from the view's current size each time it is queried, so it
            // follows later resizes.
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    clipToOutline = true
}

/** 同 [setCornerRadius] */
fun View.roundCorners(radius: Float) = setCornerRadius(radius)

// ---------------- 防重复点击 ----------------

private var sharedLastClickTime = 0L

/**
 * 点击间隔小于 [interval] 毫秒的再次点击被忽略；[isSharingInterval] 为 true 时所有使用共享间隔的 View
 * 共用一个上次点击时间。
 */
fun View.setOnClickListenerWithThrottle(
    interval: Long = 500,
    isSharingInterval: Boolean = false,
    block: (View) -> Unit,
) {
    // Per-listener last click time, captured by the lambda; each call to this function starts a
    // fresh one at 0.
    var lastClickTime = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        val last = if (isSharingInterval) sharedLastClickTime else lastClickTime
        // The time only advances on accepted clicks: with interval 500, clicks at 10000, 10300 and
        // 10600 ms run, are skipped, and run.
        if (now - last >= interval) {
            if (isSharingInterval) sharedLastClickTime = now else lastClickTime = now
            block(view)
        }
    }
}

fun View.setDebouncedClickListener(interval: Long = 500, block: (View) -> Unit) =
    setOnClickListenerWithThrottle(interval, false, block)

fun View.setThrottledClickListener(interval: Long = 500, block: (View) -> Unit) =
    setOnClickListenerWithThrottle(interval, false, block)

fun View.setThrottledClick(interval: Long = 500, block: (View) -> Unit) =
    setOnClickListenerWithThrottle(interval, false, block)

fun View.clickThrottled(interval: Long = 500, block: (View) -> Unit) =
    setOnClickListenerWithThrottle(interval, false, block)

fun View.clickDebounce(interval: Long = 500, block: (View) -> Unit) =
    setOnClickListenerWithThrottle(interval, false, block)

fun View.click(interval: Long = 500, block: (View) -> Unit) =
    setOnClickListenerWithThrottle(interval, false, block)

fun View.singleClick(interval: Long = 500, block: (View) -> Unit) =
    setOnClickListenerWithThrottle(interval, false, block)

fun View.setSafeClick(interval: Long = 500, block: (View) -> Unit) =
    setOnClickListenerWithThrottle(interval, false, block)

