package com.heytap.unified.statistic.events

import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Describe: 点击评论-发表评论
 */
class CommentEvent: UnifiedStatEvent()
