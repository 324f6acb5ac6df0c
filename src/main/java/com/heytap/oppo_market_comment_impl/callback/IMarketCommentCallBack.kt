/*
 * Lets the host learn how many replies were added or removed.
 */
package com.heytap.oppo_market_comment_impl.callback

interface IMarketCommentCallBack {

    /**
     * 回复页回复列表数据发生变化: > 0 有新增， < 0 有删减
     */
    fun onCommentNumChange(change: Int)
}
