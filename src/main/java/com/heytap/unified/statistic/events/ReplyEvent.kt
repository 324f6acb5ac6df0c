package com.heytap.unified.statistic.events

import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 统计事件，回复
 */
class ReplyEvent : UnifiedStatEvent()
