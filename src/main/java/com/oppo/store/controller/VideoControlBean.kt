package com.oppo.store.controller

/**
 * @Description : 视频控制参数
 **/
data class VideoControlBean(var progress: Int = -1,
                            var controlType: String = ITEM_GALLERY_TYPE,//控制类型
                            var videoUrl: String = "", //视频播放地址
                            var videoIsPlaying: Boolean,
                            var videoStatus: Int,
                            var videoMute: Boolean)
