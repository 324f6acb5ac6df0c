/*
 * Describes the bottom navigation bar's tabs and its light and dark backgrounds; every field is
 * mutable, nullable and defaults to null.
 */
package com.oppo.store.bean

import androidx.annotation.Keep

@Keep
data class BottomNavigationBean(
    var tabBeans: MutableList<BottomNavigationTabBean>? = null,/**底部导航栏Tab集合*/
    var bgColor: String? = null,/**底部导航栏背景色*/
    var bgDarkColor: String? = null,/**底部导航栏暗色背景色*/
    var bgIcon: String? = null,/**底部导航栏背景图*/
    var bgDarkIcon: String? = null  /**底部导航栏暗色背景图*/
)
