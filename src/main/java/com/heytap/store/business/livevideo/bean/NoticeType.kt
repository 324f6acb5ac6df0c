/*
 * Lists notice kinds, each tagged with an integer code starting at one.
 */
package com.heytap.store.business.livevideo.bean

enum class NoticeType(val type: Int?) {
    RAFFLE(1), //  "抽奖"
    STAY(2)
}
