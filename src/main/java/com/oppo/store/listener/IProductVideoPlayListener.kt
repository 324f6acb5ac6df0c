/*
 * Callbacks for product video events; all have empty defaults, so implementers override only those
 * needed.
 */
package com.oppo.store.listener

interface IProductVideoPlayListener {
    fun onVideoItemChecked(hasVideoItem: Boolean) {

    }

    fun onProgressChanged(process: Int, totalTime: Int) {

    }

    /**
     * 视频播放状态改变
     *
     * @param isPlay 是否在播放视频状态<br/>
     */
    fun onPlayStateChanged(isPlay: Boolean) {

    }
}
