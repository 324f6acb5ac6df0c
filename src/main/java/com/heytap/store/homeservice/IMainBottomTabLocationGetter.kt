/*
 * Declares what a host must provide so callers can ask whether the bottom tab bar shows, its
 * height, each tab's width and left position, and a tab's index by name, and can switch tabs.
 */
package com.heytap.store.homeservice

import android.app.Activity

/**
 * @功能：获取主tab的位置
 */
interface IMainBottomTabLocationGetter {

    /**
     * 当前底部导航栏是否要展示
     */
    fun isBottomTabVisible(context: Activity): Boolean

    /**
     * 获取底部tab高度
     */
    fun getBottomTabHeight(context: Activity): Int

    /**
     * 设置当前显示tab
     */
    fun setCurrentTab(index:Int)


    fun getTabWidth(index:Int):Int

    fun getTabLeft(index:Int):Int
    /**
     * 根据名称获取tab的位置
     */
    fun getTabIndexByName(tabName:String):Int
}
