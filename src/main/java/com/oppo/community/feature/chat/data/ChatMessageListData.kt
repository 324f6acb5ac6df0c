/*
 * Holds one page of remote chat messages, with hasNext as an integer flag.
 */
package com.oppo.community.feature.chat.data

import androidx.annotation.Keep

@Keep
data class ChatMessageListData(val hasNext: Int, val rows: List<ChatRemoteMessageData>)
