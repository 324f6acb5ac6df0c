package com.heytap.store.business.component.widget.announcement

/**
 * 公告配置
 */
data class AnnounceConfig(
    val interval: Int = 3000,
)
