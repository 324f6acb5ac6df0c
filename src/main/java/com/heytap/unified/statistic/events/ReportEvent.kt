package com.heytap.unified.statistic.events

import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 统计事件，举报
 */
class ReportEvent : UnifiedStatEvent()
