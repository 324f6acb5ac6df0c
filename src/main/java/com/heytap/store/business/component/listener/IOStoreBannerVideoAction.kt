package com.heytap.store.business.component.listener

import android.view.View

/**
 * @Description 轮播图视频事件监听器
 */
interface IOStoreBannerVideoAction {

    /**
     * 绑定视频view事件监听
     */
    fun bindVideoView(view: View)

    /**
     * 视频点击事件
     */
    fun onVideoAction()
}
