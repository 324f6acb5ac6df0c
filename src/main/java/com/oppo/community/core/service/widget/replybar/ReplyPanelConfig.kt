package com.oppo.community.core.service.widget.replybar

/**
 * 依赖外部的配置
 */
internal data class ReplyPanelConfig(
    // 好友入口开关
    var friendEntrySwitch: Boolean = true,
    // 图片入口开关
    var imageEntrySwitch: Boolean = true,
    // 图片数量限制
    var imageNumLimit: Int = 1,
    // 字数限制
    var charNumLimit: Int = 200,
)
