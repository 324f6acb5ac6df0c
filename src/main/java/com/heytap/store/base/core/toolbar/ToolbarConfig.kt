/*
 * Settings read by OStoreToolbarView: back arrow or avatar, default avatar image, scene code and
 * icon visibility.
 */
package com.heytap.store.base.core.toolbar

import com.heytap.store.base.core.R

data class ToolbarConfig(
    var hasBackView: Boolean = false,
    var backRes:Int=0,
    var defaultAvatarRes:Int=R.drawable.oppo_default_header,
    var shopCartRes:Int=0,
    var messageRes: Int = 0,
    var scene: Int = 100,
    var shopCarIconVisible: Boolean = true,
    var messageIconVisible: Boolean = true)
