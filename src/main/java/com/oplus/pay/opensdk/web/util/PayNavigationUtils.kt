/*
 * Adapts an activity's window so content draws behind the navigation bar, but only on Android 12
 * or later when the secure navigation-mode setting equals the gesture value. The two public adapt
 * methods check isNavigationBarHidden first. They then make the layout immersive, set the bar
 * color, turn off fitsSystemWindows on the given views and finally toggle the light-bar flag. The
 * anchor variant also pads one view by the status-bar height, once. Every step writes to the same
 * decor view's systemUiVisibility, so the order of the calls matters.
 */
package com.oplus.pay.opensdk.web.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.annotation.RequiresApi

/**
 * 支付沉浸式导航栏（手势/隐藏模式）统一适配工具。
 * 提供：
 * - isNavigationBarHidden：是否开启手势导航或隐藏导航栏
 * - setNavigationBarColor：设置导航栏颜色
 * - applyImmersiveNavigation：透明导航栏并允许内容延伸
 * - adaptNavigationBar：一键适配沉浸式导航栏（支持多 fitsSystemWindows View，仅安卓 12 及以上且开启手势导航时生效）
 * - adaptNavigationBarWithoutAnchor：一键适配沉浸式导航栏（支持多 fitsSystemWindows View，仅安卓 12 及以上且开启手势导航时生效）
 *
 */
object PayNavigationUtils {

    // 仅用于判断系统导航隐藏设置
    private const val hideNavigationBarKey = "hide_navigationbar_enable"
    private const val threeButtonModeValue = 0
    private const val gestureModeValue = 2
    private const val hiddenModeValue = 3

    private const val navigationModeKey = "navigation_mode"
    private const val defaultNavigationModeValue = 0
    private const val gestureModeFallbackValue = 2
    private val legacyLightFlag =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            @Suppress("DEPRECATION")
            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }

    /**
     * 为[target]顶部增加状态栏高度的内边距，只执行一次。
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun applyStatusBarPadding(view: View, target: View, insets: WindowInsets): WindowInsets {
        // Adds the status-bar top inset to the current top padding and sets left, right and bottom
        // padding to zero; for example, a paddingTop of 16 with a 24 inset becomes 40.
        val statusBars = insets.getInsets(WindowInsets.Type.statusBars())
        target.setPadding(0, target.paddingTop + statusBars.top, 0, 0)
        // Removing the listener makes the padding apply once; without this, every later inset
        // dispatch would add the inset again.
        view.setOnApplyWindowInsetsListener(null)
        return insets
    }

    /**
     * 判断是否为 Android 12 及更高版本
     */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.S)
    private fun isAndroid12OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    /**
     * 导航栏透明并设置[activity]内容延伸到导航栏
     */
    @JvmStatic
    fun applyImmersiveNavigation(activity: Activity) {
        // Without a window the call does nothing. The assignment below replaces every earlier
        // systemUiVisibility flag, which is why the light-bar flag is set after this call.
        val window = activity.window ?: return
        // 导航栏透明、内容延伸到导航栏后方、稳定布局
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            )
        // This stops the system from enforcing contrast on the transparent bar from API 29 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false)
        }
    }

    /**
     * 判断[context]是否隐藏系统导航栏（Android 12 及更高版本才生效）。
     */
    @JvmStatic
    fun isNavigationBarHidden(context: Context): Boolean {
        // The version check runs first, so below Android 12 this returns false whatever the
        // setting holds.
        return isAndroid12OrLater() && isNavigationBarHiddenBySetting(context)
    }

    /**
     * 适配[activity]的沉浸式导航栏，并为[anchorView]顶部留出状态栏高度。
     */
    @JvmStatic
    fun adaptNavigationBar(
        activity: Activity,
        navigationColor: Int = Color.TRANSPARENT,
        anchorView: View,
        vararg fitSystemView: View,
    ) {
        // applyTopInsetsListener needs API 30, which holds here because this check passes only
        // from API 31.
        if (isNavigationBarHidden(activity)) {
            applyImmersiveNavigation(activity)
            setNavigationBarColor(activity, navigationColor)
            applyTopInsetsListener(anchorView)
            disableFitsSystemWindows(fitSystemView)
            // This runs last because applyImmersiveNavigation overwrites the visibility flags that
            // the light-bar flag is added to.
            applyNavigationBarAppearance(activity)
        }
    }

    /**
     * Runs the same sequence as adaptNavigationBar without the status-bar padding, so no view gets
     * extra top space.
     */
    @JvmStatic
    fun adaptNavigationBarWithoutAnchor(
        activity: Activity,
        navigationColor: Int = Color.TRANSPARENT,
        vararg fitSystemView: View,
    ) {
        if (isNavigationBarHidden(activity)) {
            applyImmersiveNavigation(activity)
            setNavigationBarColor(activity, navigationColor)
            disableFitsSystemWindows(fitSystemView)
            applyNavigationBarAppearance(activity)
        }
    }

    /**
     * Lets the listed views lay out under the system bars instead of being inset by them; an empty
     * vararg changes nothing.
     */
    private fun disableFitsSystemWindows(fitSystemView: Array<out View>) {
        fitSystemView.forEach {
            it.fitsSystemWindows = false
        }
    }

    private fun setLightNavigationBar(window: Window, lightMode: Boolean) {
        val decorView = window.decorView
        // Only the light-navigation bit changes: OR sets it, and AND with its complement clears
        // it, so the other existing flags are kept.
        val existingFlags = decorView.systemUiVisibility
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val newFlags = if (lightMode) {
            existingFlags or legacyLightFlag
        } else {
            existingFlags and legacyLightFlag.inv()
        }
        decorView.systemUiVisibility = newFlags
    }

    private fun applyNavigationBarAppearance(activity: Activity) {
        val window = activity.window
        // The light flag is added when isNightMode returns true and cleared otherwise.
        setLightNavigationBar(window, isNightMode(activity))
    }

    @RequiresApi(Build.VERSION_CODES.R)
    fun applyTopInsetsListener(view: View) {
        view.setOnApplyWindowInsetsListener { v, insets -> applyStatusBarPadding(view, v, insets) }
    }

    /**
     * A null context gives false.
     */
    fun isNightMode(context: Context?): Boolean =
        context != null &&
                (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_NO
    /**
     * 根据系统设置判断是否开启手势导航或隐藏导航栏。
     */
    fun isNavigationBarHiddenBySetting(context: Context): Boolean {
        val contentResolver = context.contentResolver
        // From Android 12 only navigation_mode is read, with 0 as the default, so a missing
        // setting counts as not hidden.
        if (isAndroid12OrLater()) {
            return Settings.Secure.getInt(contentResolver, navigationModeKey, defaultNavigationModeValue) ==
                    gestureModeFallbackValue
        }
        // Before Android 12 the older key is read, and a value equal to gestureModeValue or
        // hiddenModeValue counts as hidden; a missing key yields the default and so false.
        return Settings.Secure.getInt(contentResolver, hideNavigationBarKey, threeButtonModeValue) == gestureModeValue ||
                Settings.Secure.getInt(contentResolver, hideNavigationBarKey, threeButtonModeValue) == hiddenModeValue
    }

    fun setNavigationBarColor(activity: Activity, color: Int) {
        val window = activity.window ?: return
        //系统如果仍然保留了状态栏和导航栏的背景，需要添加FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The color shows because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added first; a null window
        // returns early without a change.
        window.navigationBarColor = color
    }

}
