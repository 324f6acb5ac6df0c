package com.oppo.community.feature.usercenter.adapter.flow

/**
 * 发送失败重发或删除 帖子事件回调
 */
interface FailPostClickEvent {

    /**
     * 发送成功后，删除刷新
     */
    fun onSendSucceeded()

    /**
     * 发送失败，则删除本地保存的信息,刷新列表
     */
    fun onDeleteFailPost(position: Int)
}
