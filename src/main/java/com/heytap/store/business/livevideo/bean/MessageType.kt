/*
 * Lists raffle states, each carrying an integer code from one to four.
 */
package com.heytap.store.business.livevideo.bean

enum class MessageType(val type: Int?) {
    UNABLE_JOIN(1), //       "不能参与"
    UNABLE_COMPLETE(2), //   "不能完成已开奖的抽奖"
    PENDING(3),    // "待开奖"
    COMPLETED(4),  // "已开奖"
}
