/*
 * Switches an activity's status bar text and icons between dark and light by changing the decor
 * view's system UI flags, with a reflection path for MIUI V6 to V9. setStatusBarDarkMode is the
 * entry point: it probes the MIUI version property, then either sets MIUI's extra window flag plus
 * the standard light flag, or falls back to setStatusBarTextBlack or setStatusBarTextWhite. Two
 * more helpers read the ColorOS version and a fold-related framework setting. Every reflective
 * lookup failure is caught and logged, not thrown.
 */
package com.heytap.store.platform.imagepicker.picker.tools

import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.heytap.store.platform.tools.ContextGetterUtils

class SystemUiHelper {
    companion object {
        //系统栏染色用到 SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT标志
        const val SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010

        //设置状态栏字体黑色
        fun setStatusBarTextBlack(activity: Activity) {
            // Only adds bits, so flags already on the decor view are kept; below API M the tint
            // flag is the only bit added.
            var systemUiFlag = View.SYSTEM_UI_FLAG_VISIBLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                systemUiFlag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT
            } else {
                systemUiFlag = SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT
            }
            (activity.window.decorView as ViewGroup).systemUiVisibility =
                (activity.window.decorView as ViewGroup).systemUiVisibility or systemUiFlag
        }

        //设置状态栏字体白色
        fun setStatusBarTextWhite(activity: Activity) {
            var systemUiFlag = View.SYSTEM_UI_FLAG_VISIBLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                systemUiFlag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                systemUiFlag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT
            }
            // Adds the layout-stable and fullscreen flags, then clears the chosen bits; on API M
            // and above only the light-status-bar bit is cleared, so the text turns white and
            // other flags stay.
            activity.window.decorView.systemUiVisibility =
                (activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) and systemUiFlag.inv()
        }

        /**
         * 是否为 MI-UI V6~V9 版本
         */
        private fun isTranslucentStatusMiUiVersion(): Boolean {
            var result = false
            try {
                val c = Class.forName("android.os.SystemProperties")
                val get = c.getDeclaredMethod("get", String::class.java)
                // Each line reads the same property again and ORs in the comparison, so the result
                // is true when the value is exactly V6, V7, V8 or V9; a missing class, method or
                // property leaves false.
                result = result or ("V6" == get.invoke(c, "ro.miui.ui.version.name"))
                result = result or ("V7" == get.invoke(c, "ro.miui.ui.version.name"))
                result = result or ("V8" == get.invoke(c, "ro.miui.ui.version.name"))
                result = result or ("V9" == get.invoke(c, "ro.miui.ui.version.name"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        private fun setLightStatusBar(lightMode: Boolean, activity: Activity) {
            // Does nothing below API M; light mode sets the light-status-bar flag, otherwise bit
            // 0x2000 is cleared and other bits are left alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val decorView: View = activity.window.decorView
                val systemUiVisibility = decorView.systemUiVisibility
                val result = if (lightMode) {
                    systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    systemUiVisibility and 0x2000.inv()
                }
                activity.window.decorView.systemUiVisibility = result
            }
        }

        /**
         * 设置状态栏字体及图标颜色
         *
         * @param darkMode 是否把状态栏字体及图标颜色设置为深色
         * @param activity 需要设置的 activity
         */
        fun setStatusBarDarkMode(darkMode: Boolean, activity: Activity) {
            // 适配小米
            if (isTranslucentStatusMiUiVersion()) {
                val window: Window = activity.window
                val clazz: Class<*> = window.javaClass
                try {
                    var darkModeFlag = 0
                    val layoutParams =
                        Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                    val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                    darkModeFlag = field.getInt(layoutParams)
                    // setExtraFlags takes a value and a mask; using the dark-mode flag as the mask
                    // changes only that bit, which is set when darkMode is true and cleared
                    // otherwise.
                    val extraFlagField = clazz.getMethod(
                        "setExtraFlags",
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                    )
                    extraFlagField.invoke(window, if (darkMode) darkModeFlag else 0, darkModeFlag)
                    // Runs only if every reflective step above succeeded; an exception skips it,
                    // and the non-MIUI methods are not tried either.
                    setLightStatusBar(darkMode, activity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (darkMode) {
                setStatusBarTextBlack(activity)
            } else {
                setStatusBarTextWhite(activity)
            }
        }

        /**
         * 获取 ColorOS 版本号，获取失败返回 0
         */
        fun getColorOSVersion(): Int {
            var colorOSVersionInt = 0
            try {
                val clzColorOSBuild = Class.forName("com.color.os.ColorBuild")
                val m = clzColorOSBuild.getDeclaredMethod("getColorOSVERSION")
                // A missing class or method, or a non-Int result, lands in the catch and 0 is
                // returned.
                colorOSVersionInt = m.invoke(clzColorOSBuild) as Int
            } catch (e: java.lang.Exception) {
                Log.e("RomVersionUtil", "getRomVersionCode failed. error = " + e.message)
            }
            return colorOSVersionInt
        }

        /**
         * 是否是折叠部分平板
         */
        fun isPadWindow(): Boolean {
            // getIdentifier returns 0 when the framework has no such bool resource, so those
            // devices report false.
            val resId: Int = ContextGetterUtils.getApplication().getResources()
                .getIdentifier("config_lidControlsDisplayFold", "bool", "android")
            return if (resId > 0) {
                ContextGetterUtils.getApplication().getResources().getBoolean(resId)
            } else {
                false
            }
        }
    }
}
