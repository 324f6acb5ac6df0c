/*
 * Sizes, places and styles a web container shown as a dialog or bottom sheet, based on the screen
 * type from OStoreScreenAdapterUtil. Each function looks the type up on its own and keeps no
 * state. Types 600 and 840 take the large-screen branch, and every other type takes the
 * small-screen one.
 */
package com.oppo.store.webview.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.R
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.platform.tools.SizeUtils

/**
 * 获取 Web 容器在 Dialog 中的重力位置
 */
fun getDialogGravity(context: Context): Int {
    val screenType = OStoreScreenAdapterUtil.getScreenType(context)
    return if (screenType == 600 || screenType == 840) {
        Gravity.CENTER  // 大屏设备居中显示
    } else {
        Gravity.BOTTOM  // 小屏设备底部显示
    }
}


/**
 * 计算 BottomSheet 的高度
 *
 * @param context 上下文
 * @param isLarge 是否使用较大高度（仅小屏设备生效）
 * @return BottomSheet 的高度（像素）
 */
fun getSheetHeight(context: Context, isLarge: Boolean): Int {
    val screenHeight = DisplayUtil.getScreenHeight(context)
    val screenType = OStoreScreenAdapterUtil.getScreenType(context)

    // isLarge only matters on small screens. With a screenHeight of 2400, a large screen or
    // isLarge false gives 1800 px, and a small screen with isLarge true gives 2160 px.
    return if (screenType == 600 || screenType == 840 || !isLarge) {
        (screenHeight * 0.75).toInt() // 大屏或非较大高度：75%高度
    } else {
        (screenHeight * 0.9).toInt()  // 小屏较大高度：90%高度
    }

}

/**
 * 计算 Dialog 的宽度
 */
fun getSheetWidth(context: Context): Int {
    val screenType = OStoreScreenAdapterUtil.getScreenType(context)
    // The two large types get fixed dp widths converted to pixels; every other type fills the
    // whole screen width.
    return when (screenType) {
        840 -> SizeUtils.dp2px(522)
        600 -> SizeUtils.dp2px(486)
        else -> DisplayUtil.getScreenWidth(context)
    }
}

/**
 * 设置窗口样式（状态栏、导航栏）
 */
fun applyWindowStyle(activity: Activity, currentSystemUiVisibility: Int) {
    val screenType = OStoreScreenAdapterUtil.getScreenType(activity)

    val isPad = screenType == 600 || screenType == 840
    if (isPad) {
        // The second argument is the negation of COUIDarkModeUtil.b(activity), and the navigation
        // bar is always made transparent.
        SystemUiHelper.setTransparentStatusBar(activity, !COUIDarkModeUtil.b(activity))
        SystemUiHelper.setTransparentNavigationBar(activity, true)
    } else {
        // Small screens restore the systemUiVisibility flags the caller passes in. The navigation
        // bar turns black when COUIDarkModeUtil.b(activity) is true and takes the container-bar
        // color otherwise.
        activity.window.decorView.systemUiVisibility = currentSystemUiVisibility
        val navigationBarColor = if (COUIDarkModeUtil.b(activity)) {
            Color.BLACK
        } else {
            ContextCompat.getColor(activity, R.color.oui_color_container_bar)
        }
        activity.window.navigationBarColor = navigationBarColor
    }
}
