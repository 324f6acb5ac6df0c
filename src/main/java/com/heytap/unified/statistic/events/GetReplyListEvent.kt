/*
 * Event subclass with no body, so it attaches no data provider.
 */
package com.heytap.unified.statistic.events

import com.heytap.unifiedstatistic.UnifiedStatEvent

class GetReplyListEvent: UnifiedStatEvent()
