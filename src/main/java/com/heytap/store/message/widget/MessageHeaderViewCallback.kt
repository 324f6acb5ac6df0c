/*
 * Receives the message category tapped in the header and its position.
 */
package com.heytap.store.message.widget

import com.heytap.store.message.data.entity.CenterMessageTypeVO

interface MessageHeaderViewCallback {
    fun onMessageTypeClick(data: CenterMessageTypeVO, position: Int)
}
