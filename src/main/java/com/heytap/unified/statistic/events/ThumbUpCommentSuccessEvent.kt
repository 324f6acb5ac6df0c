package com.heytap.unified.statistic.events

import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 统计事件，点赞成功时上报该事件
 */
class ThumbUpCommentSuccessEvent : UnifiedStatEvent()
