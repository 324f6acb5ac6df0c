/*
 * Statistics event type for a failed reply; adds no fields.
 */
package com.heytap.unified.comment.base.common.stat

import com.heytap.unifiedstatistic.UnifiedStatEvent

class ReplyFailedEvent : UnifiedStatEvent()
