package com.heytap.unified.statistic.events

import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Describe: 点击评论-举报统计事件
 */
class ClickReportEvent: UnifiedStatEvent()
