/*
 * Event subclass with no body; it declares no category, id or keys.
 */
package com.heytap.unified.statistic.events

import com.heytap.unifiedstatistic.UnifiedStatEvent

class GetReplyListFailedEvent: UnifiedStatEvent()
