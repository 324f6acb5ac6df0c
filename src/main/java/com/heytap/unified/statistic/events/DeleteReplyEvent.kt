/*
 * Event subclass with no init block, so no provider is attached here.
 */
package com.heytap.unified.statistic.events

import com.heytap.unifiedstatistic.UnifiedStatEvent

class DeleteReplyEvent: UnifiedStatEvent()
