/*
 * Derives grid metrics from the configuration's screenWidthDp using three width classes: below 600
 * dp, 600 to 839 dp, and 840 dp and above. Column count, edge padding and level follow these three
 * classes, while item spacing only separates 840 dp and above from the rest. getItemWidth combines
 * a column count with the caller's padding and spacing to get the width of one column.
 */
package com.veldatia.credits;

import android.content.Context;
import android.content.res.Configuration;

import com.platform.usercenter.mctools.ui.McDisplayUtil;

/**
 * 屏幕 适配  计算类
 */
public final class ScreenLayout {

    /**
     * 获取屏幕列数
     */
    public static int getColumnCount(Context context) {
        Configuration config = context.getResources().getConfiguration();
        int widthDp = config.screenWidthDp;

        if (widthDp >= 840) {
            return 12;
        } else if (widthDp >= 600) {
            return 8;
        } else {
            return 4;
        }
    }

    /**
     * 获取屏幕边距（px）
     */
    public static int getPaddingPx(Context context) {
        Configuration config = context.getResources().getConfiguration();
        int widthDp = config.screenWidthDp;

        if (widthDp >= 840) {
            return McDisplayUtil.dip2px(context, 40);
        } else if (widthDp >= 600) {
            return McDisplayUtil.dip2px(context, 24);
        } else {
            return McDisplayUtil.dip2px(context, 16);
        }
    }

    /**
     * 获取item间距（px）
     */
    public static int getSpacingPx(Context context) {
        Configuration config = context.getResources().getConfiguration();
        int widthDp = config.screenWidthDp;

        if (widthDp >= 840) {
            return McDisplayUtil.dip2px(context, 12);
        } else {
            return McDisplayUtil.dip2px(context, 8);
        }
    }

    /**
     * 获取屏幕等级（按屏幕宽度：0, 1, 2）
     */
    public static int getScreenLevel(Context context) {
        Configuration config = context.getResources().getConfiguration();
        int widthDp = config.screenWidthDp;

        if (widthDp >= 840) {
            return 2;
        }
        if (widthDp >= 600) {
            return 1;
        }
        return 0;
    }

    /**
     * 计算item宽度（px）
     */
    public static int getItemWidth(Context context, int paddingPx, int spacingPx) {
        Configuration config = context.getResources().getConfiguration();
        // The dp width is converted to pixels so it can be combined with the pixel padding and
        // spacing passed in.
        int screenWidthPx = McDisplayUtil.dip2px(context, config.screenWidthDp);
        int columnCount = getColumnCount(context);

        // Example, assuming dip2px multiplies by a density of 3: 360 dp gives 1080 px, and with 4
        // columns, 48 px padding and 24 px spacing the result is (1080 − 96 − 72) / 4 = 228 px.
        // Integer division drops any remainder.
        return (screenWidthPx - paddingPx * 2 - spacingPx * (columnCount - 1)) / columnCount;
    }
}
