package com.heytap.unified.unified_topic.view

/**
 * Callbacks for the top area collapsing or expanding near its scroll limit.
 */
interface OnScrollAroundEdgeListener {
    /**
     * 正在隐藏顶部
     * @param distance2Edge 距离边界的距离
     * @param ratio （0.0，1.0f），进度
     */
    fun onTopHiding(distance2Edge: Int, ratio: Float)

    /**
    * 正在露出顶部
     * @param distance2Edge 距离边界的距离
     * @param ratio （0.0，1.0f），进度
     */
    fun onTopShowing(distance2Edge: Int, ratio: Float)
}
