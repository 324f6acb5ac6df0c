/*
 * Adds menuId and onMenuItemClick to ToolbarConfig as extra properties backed by
 * extraConfigProperty; ToolbarViewDelegate reads both when it applies a config.
 */
@file:JvmName("ToolbarViewDelegateKt")

package com.oppo.community.core.service.delegate

import androidx.appcompat.widget.Toolbar
import com.oppo.community.core.common.loadingview.ToolbarConfig
import com.oppo.community.core.common.loadingview.extraConfigProperty

var ToolbarConfig.menuId: Int? by extraConfigProperty()

var ToolbarConfig.onMenuItemClick: Toolbar.OnMenuItemClickListener? by extraConfigProperty()
