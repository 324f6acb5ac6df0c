/*
 * Function-style setters that write menuId and onMenuItemClick straight onto a ToolbarConfig;
 * passing null stores null.
 */
package com.oppo.community.core.service.delegate

import androidx.appcompat.widget.Toolbar
import com.oppo.community.core.common.loadingview.ToolbarConfig

/**
 * 函数形式的 [menuId]、[onMenuItemClick] 设置，便于在配置块中链式调用。
 */
fun ToolbarConfig.setMenuId(menuId: Int?) {
    this.menuId = menuId
}

fun ToolbarConfig.setOnMenuItemClick(listener: Toolbar.OnMenuItemClickListener?) {
    this.onMenuItemClick = listener
}
