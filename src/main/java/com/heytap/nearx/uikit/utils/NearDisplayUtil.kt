package com.heytap.nearx.uikit.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.log.NearLog

object NearDisplayUtil {

    const val SMALL_WINDOW = 0
    const val NORMAL_WINDOW = 1
    const val MIDDLE_WINDOW = 2
    const val LARGE_WINDOW = 3

    /* 全面屏相关 */
    @JvmStatic
    fun clearFullscreenFlags(activity: Activity) {
        activity.window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }

    }

    /**
     * Reads the navigation bar flag from framework internals by reflection. Any failure, such as a
     * missing class or method or denied access, is logged and reported as false.
     */
    private fun readNavigationBar() = try {
        val windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal")
        val windowManagerGlobalMethod = windowManagerGlobalClass.getDeclaredMethod("getWindowManagerService")
        windowManagerGlobalMethod.isAccessible = true
        val windowService = windowManagerGlobalMethod.invoke(null)
        // A null service throws here and falls into the catch, so the result is false.
        val iWindowManagerClass = windowService!!.javaClass
        val hasNavigationBarMethod = iWindowManagerClass.getDeclaredMethod("hasNavigationBar")
        hasNavigationBarMethod.isAccessible = true
        hasNavigationBarMethod.invoke(windowService) as Boolean
    } catch (e: Exception) {
        NearLog.errorFromThrowable(e)
        false
    }

    /**
     * Returns [width, height] in pixels. Each later step overwrites the earlier size only if it
     * succeeds: app area first, then raw size, then real size including the navigation bar.
     */
    private fun readScreenSize(context: Context): IntArray {
        val size = IntArray(2)

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay

        val dm = DisplayMetrics()

        // the size of the display area available to the application.
        display.getMetrics(dm)
        var widthPixels = dm.widthPixels
        var heightPixels = dm.heightPixels

        // raw size is the physical screen size
        try {
            // If getRawWidth or getRawHeight cannot be found or called, the app-area size from
            // getMetrics is kept.
            val getRawW = Display::class.java.getMethod("getRawWidth")
            widthPixels = getRawW.invoke(display) as Int
            val getRawH = Display::class.java.getMethod("getRawHeight")
            heightPixels = getRawH.invoke(display) as Int
        } catch (e: Exception) {
            // keep the size read so far
        }

        // +navigation bar
        try {
            // Both the direct call and the reflective call fill the same Point. Width and height
            // are assigned only after both succeed, so a throw from either keeps the previous
            // size.
            val realSize = Point()
            display.getRealSize(realSize)
            val getRealSize = Display::class.java.getMethod("getRealSize", Point::class.java)
            getRealSize.invoke(display, realSize)
            widthPixels = realSize.x
            heightPixels = realSize.y
        } catch (e: Exception) {
            // keep the size read so far
        }

        size[0] = widthPixels
        size[1] = heightPixels
        return size
    }

    @JvmStatic
    fun isNotFullscreen(context: Context): Boolean {
        // FLAG_FULLSCREEN is 1024 (0x400), so the masked test is true only when that flag is set.
        // A non-Activity context always counts as not fullscreen.
        return if (context is Activity && context.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == 1024) {
            false
        } else {
            true
        }
    }

    @JvmStatic
    fun isFullscreen(activity: Activity): Boolean {
        return activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == 1024
    }

    @JvmStatic
    fun setFullscreenFlags(activity: Activity) {
        activity.window.run {
            // NO_LIMITS lets the window extend past the screen decorations. clearFullscreenFlags
            // removes both flags again.
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Read once from system resources when this object is initialized. It ignores any per-context
     * density, unlike the Context-based conversions.
     */
    private val DENSITY = Resources.getSystem().displayMetrics.density

    /**
     * dp to px .
     *
     * @param context
     * @param dp      dp value
     * @return pixel value
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int {
        // Adding 0.5 before truncating rounds to nearest for non-negative input: 10 dp at density
        // 2.75 is 27.5, which becomes 28 px.
        return (getDisplayDensity(context) * dp + 0.5).toInt()
    }


    /**
     * dp to px .
     *
     * @param dpValue dp value
     * @return pixel value
     */
    @JvmStatic
    fun dpToPxWithDensity(dpValue: Int): Int {
        return (dpValue * DENSITY + 0.5f).toInt()
    }

    /**
     * sp to px .
     *
     * @param context
     * @param sp      sp value
     * @return pixel value
     */
    @JvmStatic
    fun spToPx(context: Context, sp: Int): Int {
        // Uses scaledDensity, so the user's font scale is included.
        return (sp * getScaledDensity(context) + 0.5).toInt()
    }

    /**
     * px to dp .
     *
     * @param context
     * @param px      pixel value
     * @return dp value
     */
    @JvmStatic
    fun pxToDp(context: Context, px: Int): Int {
        // 100 px at density 3 is 33.3, which rounds to 33 dp.
        return (px / getDisplayDensity(context) + 0.5).toInt()
    }

    /**
     * px to dp .
     *
     * @param pxValue pixel value
     * @return dp value
     */
    @JvmStatic
    fun pxToDpWithDensity(pxValue: Float): Int {
        return (pxValue / DENSITY + 0.5f).toInt()
    }

    /**
     * px to sp .
     *
     * @param context
     * @param px      pixel value
     * @return sp value
     */
    @JvmStatic
    fun pxToSp(context: Context, px: Int): Int {
        return (px / getScaledDensity(context) + 0.5).toInt()
    }

    /**
     * 获取density.
     *
     * @return density.
     */
    fun getDensity(): Float {
        return DENSITY
    }

    /**
     * Get screen width.
     *
     * @param context Context
     * @return screen width in pixels
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        // Uses the resources' display metrics, the app area. getScreenSize reports the real size
        // including the navigation bar.
        val dm = getDisplayMetrics2(context)
        return dm.widthPixels
    }

    /**
     * Get screen height.
     *
     * @param context Context
     * @return screen height in pixels
     */
    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        val dm = getDisplayMetrics2(context)
        return dm.heightPixels
    }

    /**
     * 获取Action Bar高度.
     *
     * @param context Context
     * @return Action Bar height , unit pixel
     */
    @JvmStatic
    fun getActionBarHeight(context: Context): Int {
        val tv = TypedValue()
        // Returns 0 when the theme does not resolve actionBarSize.
        return if (context.theme.resolveAttribute(
                android.R.attr.actionBarSize,
                tv,
                true
            )
        ) {
            TypedValue.complexToDimensionPixelSize(
                tv.data,
                context.resources.displayMetrics
            )
        } else 0
    }

    /**
     * Get status bar height.
     *
     * @param context Context
     * @return status bar height, unit: pixel
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // Looks up the framework dimen by name and returns 0 when the platform does not define it.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) {
            context.resources.getDimensionPixelSize(id)
        } else 0
    }

    /**
     * Judge whether the device has a Navigation Bar.
     *
     * @param context Context
     * @return true if it has Navigation Bar, false if not
     */
    @JvmStatic
    fun hasNavigationBar(context: Context): Boolean {
        return readNavigationBar()
    }

    /**
     * Get the window type
     * @param context Context
     * @return if little window return 0, if middle window return 2, if large window return 3, otherwise return 1
     */
    @JvmStatic
    fun getWindowType(context: Context): Int {
        // Returned when the window type string matches none of the four named resources.
        val innerWindowType = NORMAL_WINDOW
        val windowType: String = context.resources
            .getString(R.string.nx_responsive_ui_window_type)
        // Compared by string equality against each named resource in turn; the first match wins.
        return when {
            (windowType
                    == context.resources.getString(R.string.nx_small_window_name)) -> {
                SMALL_WINDOW
            }
            (windowType
                    == context.resources.getString(R.string.nx_middle_window_name)) -> {
                MIDDLE_WINDOW
            }
            (windowType
                    == context.resources.getString(R.string.nx_large_window_name)) -> {
                LARGE_WINDOW
            }
            (windowType
                    == context.resources.getString(R.string.nx_normal_window_name)) -> {
                NORMAL_WINDOW
            }
            else -> {
                innerWindowType
            }
        }
    }

    /**
     * @param context
     * @return 获取屏幕尺寸，单位像素，此尺寸包括导航栏 高度
     */
    @JvmStatic
    fun getScreenSize(context: Context): IntArray = readScreenSize(context)

    /**
     * 获取当前的分辨率
     *
     * @param context
     * @return
     */
    @JvmStatic
    fun getDisplayMetrics2(context: Context): DisplayMetrics {
        return context.resources.displayMetrics
    }

    /**
     * 获取屏幕密度.
     *
     * @param context Context
     * @return scale.
     */
    @JvmStatic
    fun getDisplayDensity(context: Context): Float {
        val dm = getDisplayMetrics2(context)
        return dm.density
    }

    /**
     * 获取scale density.
     *
     * @param context Context
     * @return scaled density.
     */
    @JvmStatic
    fun getScaledDensity(context: Context): Float {
        val dm = getDisplayMetrics2(context)
        return dm.scaledDensity
    }

    /**
     * True only when there is neither a permanent menu key nor a hardware back key.
     */
    @JvmStatic
    fun hasNoNavigationKeys(context: Context) = !ViewConfiguration.get(context).hasPermanentMenuKey() && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
}
