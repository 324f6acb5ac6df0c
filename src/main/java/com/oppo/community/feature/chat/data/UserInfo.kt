/*
 * Profile values for a chat participant, with defaulted constructors for Java; only ssoid can be
 * reassigned after construction.
 */
package com.oppo.community.feature.chat.data

import androidx.annotation.Keep

@Keep
class UserInfo @JvmOverloads constructor(val uid: Long = 0,
                                         var ssoid: String = "",
                                         val nickname: String = "",
                                         val avatar: String = "")
