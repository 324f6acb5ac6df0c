/*
 * Sets the look of an Activity's status bar and navigation bar to match the system night mode.
 * fitDarkMode reads night mode from the configuration. It then sets the status-bar text colour
 * through system UI visibility flags and paints the navigation bar black or white. It can also let
 * content draw under a transparent status bar. Each flag change reads the decor view's current
 * systemUiVisibility and sets or clears one bit, so other flags already set are kept.
 */
package com.heytap.unified.comment.base.common.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt

class UnifiedImmersiveUtils {


    companion object {
        /**
         * Flag used to tint the status bar below SDK 27, in place of the platform's
         * light-status-bar flag.
         */
        const val SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010

        /**
         * 处理深色模式文字
         * */
        fun fitDarkMode(activity: Activity, hideStatusBar: Boolean = false) {
            // 深色模式
            val isDark = isDarkMode(activity)

            val window = activity.window
            val decorView = window.decorView

            //修改状态栏文字颜色
            invertStatusBarColor(decorView, isDark)
            //设置导航栏状态
            setWindowNavigationBarColor(activity, isDark)
            if (hideStatusBar) {
                hideStatusBar(activity)
            }
        }

        /**
         * 隐藏状态栏
         * */
        @SuppressLint("NewApi")
        fun hideStatusBar(activity: Activity) {
            val window = activity.window
            val decorView = window.decorView
            var systemUiVisibility = decorView.systemUiVisibility
            // Keeps the existing flags and adds layout-fullscreen, so content is laid out beneath
            // the status bar. The bar is then made transparent.
            @Suppress("DEPRECATION") systemUiVisibility =
                systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = systemUiVisibility
            window.statusBarColor = Color.TRANSPARENT
        }

        fun invertStatusBarColor(decor: View, makeTextColorWhite: Boolean) {
            val systemUiVisibility = decor.systemUiVisibility
            val flag = if (Build.VERSION.SDK_INT >= 27) {
                @Suppress("DEPRECATION") View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT
            }
            val lightStatusBar: Boolean = (systemUiVisibility and flag) != 0
            // The method returns early when the bit already matches the request. For example, if
            // white text is asked for and the flag is clear, nothing is written. Otherwise the bit
            // is cleared for white text and set for dark text.
            if (makeTextColorWhite == !lightStatusBar) {
                return
            }
            decor.systemUiVisibility = if (makeTextColorWhite) {
                systemUiVisibility and flag.inv()
            } else {
                systemUiVisibility or flag
            }
        }

        /**
         * 设置状态栏颜色
         *
         * @param activity
         * @param color
         */
        @SuppressLint("NewApi")
        fun setStatusBarColor(
            activity: Activity,
            @ColorInt color: Int,
            darkMode: Boolean
        ) {
            val window = activity.window
            window.statusBarColor = color

            //设置状态栏的字体颜色
            val po = window.decorView
            var ui = po.systemUiVisibility//获取原有的systemUiVisibility(也可能是其他需求需要加了别的状态,注意不要覆盖了)
            // The status-bar colour is set on every SDK level, but the text-colour bit only
            // changes on M and above. Below M, the unchanged value is written back.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //修改SYSTEM_UI_FLAG_LIGHT_STATUS_BAR部分
                ui = if (darkMode) {
                    //白字, 删除SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    ui and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                } else {
                    //黑字, 添加SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    ui or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
            window.decorView.systemUiVisibility = ui//回写修改后的ui
        }

        /**
         * Activity 跟布局设置 导航栏样式
         * @param activity Activity
         * @param isDark   是否是暗色
         */
        fun setWindowNavigationBarColor(activity: Activity, isDark: Boolean) {
            val window = activity.window
            // This flag must be set for navigationBarColor to be drawn by the window.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (isDark) {
                window.navigationBarColor = Color.BLACK
            } else {
                window.navigationBarColor = Color.WHITE
            }
        }


        /**
         * 是否是黑夜模式
         * */
        fun isDarkMode(context: Context): Boolean {
            // Kotlin's infix and binds tighter than ==, so the night bits are masked out of uiMode
            // before the comparison.
            return Configuration.UI_MODE_NIGHT_YES == context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        }

    }


}
