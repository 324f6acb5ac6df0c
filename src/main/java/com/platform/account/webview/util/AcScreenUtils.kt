/*
 * Classifies the screen by its dp size and sizes a bottom-sheet panel from that. Only a screen at
 * least 480dp wide and 800dp tall gets a fixed height; every other screen uses the panel's
 * max-height mode.
 */
package com.platform.account.webview.util

import android.content.Context
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.platform.account.webview.R

/**
 * 项目屏幕相关工具类
 */
object AcScreenUtils {
    /**
     * 宽度的界限值：480
     */
    private const val MIN_WIDTH = 480

    /**
     * 高度的界限值：800
     */
    private const val MIN_HEIGHT = 800

    /**
     * 是否为宽屏设备
     *
     * @param context [Context]
     * @return [Boolean]
     */
    @JvmStatic
    fun isWideScreen(context: Context): Boolean {
        val width = DisplayUtil.getScreenWidthDp(context)
        return width >= MIN_WIDTH
    }

    /**
     * 是否为高屏设备
     *
     * @param context [Context]
     * @return [Boolean]
     */
    @JvmStatic
    fun isTallScreen(context: Context): Boolean {
        val height = DisplayUtil.getScreenHeightDp(context)
        return height >= MIN_HEIGHT
    }

    /**
     * 调整 Panel 高度以适配不同大小屏幕
     *
     * @param context [Context]
     * @param panel [COUIBottomSheetDialogFragment]
     */
    @JvmStatic
    fun adjustPanelHeight(context: Context, panel: COUIBottomSheetDialogFragment) {
        if (isTallScreen(context) && isWideScreen(context)) {
            // Twelve times uc_40_dp is subtracted. If that dimension is 120px and the screen is
            // 2400px tall, the panel gets 2400 - 1440 = 960px, and toInt truncates any fraction.
            val paddingSpace = context.resources.getDimension(R.dimen.uc_40_dp) * 2 * 6
            panel.setHeight((DisplayUtil.getScreenHeightPx(context) - paddingSpace).toInt())
        } else {
            panel.setIsShowInMaxHeight(true)
        }
    }
}
