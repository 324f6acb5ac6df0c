/*
 * One message type from getMessageTypeIcons: id, name, icon, unread count and optional link.
 */
package com.heytap.store.message.data.entity

import androidx.annotation.Keep

@Keep
data class CenterMessageTypeVO(var typeId: Long,
                               var name: String,
                               var icon: String,
                               var unReadMessage: Int,
                               var link: String?)
