/*
 * Read-only values for a thread shown in chat: tid, type, tittle, content, cover and the author's
 * name and avatar.
 */
package com.oppo.community.feature.chat.data

import androidx.annotation.Keep

@Keep
class ThreadMsgVO @JvmOverloads constructor(val tid: Long = 0,
                                            val type: Int = 0,
                                            val tittle: String = "",
                                            val content: String = "",
                                            val cover: String = "",
                                            val authorName: String = "",
                                            val authorAvatar: String = "")
