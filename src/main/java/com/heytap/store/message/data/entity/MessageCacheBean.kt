/*
 * A message list paired with the time it was cached.
 */
package com.heytap.store.message.data.entity

import androidx.annotation.Keep

@Keep
data class MessageCacheBean(
    var data: List<CenterMessageVO>,
    var cacheTime: Long
) {
}
