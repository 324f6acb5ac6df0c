package com.heytap.store.base.widget.state.data

import androidx.annotation.Keep

/**
 * Content of an error state page (network error = type 2, system error = type 3).
 * Null fields fall back to the cached bean and then to the defaults of OStoreStateView.
 */
@Keep
data class StateErrorBean(
    var title: String? = null, //标题
    var iconRes: Int? = null, //本地图标
    var btnDesc: String? = null, //按钮文案
    var iconPath: String? = null, //图标地址或本地文件
    var recommendArray: List<String>? = null, //推荐词
    var placeRes: Int? = null, //加载中占位图
    var failRes: Int? = null, //加载失败图
    var isFile: Boolean? = null, //iconPath 是否本地文件
    var isNeedSceneConfig: Boolean? = null, //是否使用场景下发的资源
    var isSmallView: Boolean? = null, //小尺寸样式
    var scene: String? = null, //场景
    var colorStyle: StateColorStyle? = null,
    var isCustomData: Boolean? = null, //完全自定义，不合并缓存
    var errorType: Int = STATE_TYPE_SYS_ERROR,
    var isFullScreenCenter: Boolean = false //在整屏居中
)
