package com.oppo.community.feature.post.ui.video

import android.widget.SeekBar
import com.oppo.community.feature.post.data.bean.responseVo.VideoSteamResponseVo

/**
 * Callbacks from the video detail list. Most carry the item position together with the post tid,
 * so a handler can act on the row and on the post in one call. It is internal, so only this module
 * implements it. goodsSkuId and url may be null.
 */
internal interface VideoDetailListener {
    /**
     * 刷新视频页
     */
    fun onRefresh();

    /**
     * 视频条目点击
     * @param bean 被点击的视频信息
     */
    fun onVideoItemClick(position: Int, tid: Long, uid: Long, bean: VideoSteamResponseVo)

    /**
     * 视频带货点击
     * @param position 视频位置
     * @param tid 视频id
     * @param goodsSkuId skuId
     */
    fun onGoodsClick(position: Int, tid: Long, goodsSkuId: Long?)

    /**
     * 视频当前进度
     * @param seekBar 进度条
     * @param progress 当前进度
     * @param fromUser true用户主动拖动/false代码调整进度
     */
    fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean, goodsNumber: Int)

    /**
     * 带货滑动到的商品
     * @param seekBar 进度条
     * @param goodsNumber 商品位置
     */
    fun onGoodsNumberChanged(seekBar: SeekBar?, goodsNumber: Int)

    /**
     * 开始拖动视频
     * @param seekBar 进度条
     */
    fun onStartTrackingTouch(seekBar: SeekBar?)

    /**
     * item 关注状态改变
     * @param position 视频位置
     * @param uid 关注uid
     * @param isFollowed 是否改为关注
     */
    fun onFollowStateChanged(position: Int, uid: Long, isFollowed: Boolean)

    /**
     * item 点赞事件
     */
    fun onItemLikeClick(position: Int, tid: Long);

    /**
     * 用户点击话题
     */
    fun onLinkClick(position: Int, tid: Long, url: String?);

    /**
     * 展示了视频
     */
    fun onTidViewed(tid: Long);

    /**
     * 评论框点击事件
     */
    fun onCommentHintClick(position: Int, hint: CharSequence, tid: Long, uid: Long);

    /**
     * 评论item 点击
     */
    fun onCommentTrack(position: Int, tid: Long, uid: Long, transparent: String);
}
