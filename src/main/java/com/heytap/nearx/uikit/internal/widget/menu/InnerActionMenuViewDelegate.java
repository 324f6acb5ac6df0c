package com.heytap.nearx.uikit.internal.widget.menu;

import android.content.res.Resources;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

import com.heytap.nearx.uikit.widget.NearPopupListWindow;

import java.util.List;

/**
 * InnerActionMenuView 样式委托接口。
 * <p>
 * 定义菜单项的渲染、着色、弹出列表和尺寸换算等行为。不同主题通过实现此接口来提供差异化的渲染逻辑。
 */
public interface InnerActionMenuViewDelegate {

    /**
     * 弹出列表的显示委托。
     *
     * @param anchor 弹出列表的锚点视图
     */
    void setPopupAnchor(NearPopupListWindow listWindow, View anchor);

    /**
     * 设置 View 的 padding。
     */
    void setViewPadding(View view, int left, int top, int right, int bottom);

    /**
     * 菜单项视图样式的委托。
     */
    void styleMenuItemView(Resources resources, View view, MenuBuilder menuBuilder, int position, StyleSpan styleSpan, ForegroundColorSpan foregroundColorSpan, boolean isCheckable);

    /**
     * 单个菜单项的更新委托。
     */
    void updateMenuItem(MenuItem item, int position);

    /**
     * 菜单项着色的委托。
     */
    void applyMenuItemTextColor(MenuItem item, ForegroundColorSpan span);

    /**
     * 菜单项列表的更新委托。
     */
    void updateMenuItemList(List<MenuItem> options, int position);

    /**
     * 菜单项列表着色的委托。
     */
    void applyListTextColor(List<MenuItem> options, ForegroundColorSpan which);

    /**
     * 菜单项尺寸换算的委托。
     *
     * @param menuSize 原始尺寸值
     * @return 经换算后的尺寸值
     */
    int resolveMenuSize(int menuSize);

    /**
     * 菜单尺寸维度换算委托。
     *
     * @param menuSize 待换算的尺寸值
     * @param metrics  显示度量信息，用于像素换算
     * @return 换算后的尺寸值
     */
    int resolveMenuDimension(int menuSize, DisplayMetrics metrics);

    /**
     * 菜单项紧凑布局模式判断的委托。
     *
     * @param mMenuItemCompactLayout 默认的紧凑布局模式标识
     * @return 紧凑布局模式标识
     */
    boolean isCompactMode(boolean mMenuItemCompactLayout);
}
