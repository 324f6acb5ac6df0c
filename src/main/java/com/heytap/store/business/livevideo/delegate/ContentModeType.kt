package com.heytap.store.business.livevideo.delegate

/**
 * @desc 内容模式
 */
enum class ContentModeType {
    //未知
    UNKONW,

    //直播
    LIVE,

    //预约
    APPOINTMENT,

    //直播结算
    LIVE_END
}
