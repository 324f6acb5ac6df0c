package com.oppo.store.bean

/**
 * Media type tag for an image entry.
 */
const val IMG = "img"//图片
const val VIDEO = "video"//视频
/**
 * -1 lies outside the 0..12 floor types below, so it never collides with a detail floor.
 */
const val IMG_GALLARY_DATA_TYPE = -1//轮播图类型，非图文details，用以标识商品轮播图楼层
const val HAS_SUPPORT_LOW_MACHINE = "HAS_SUPPORT_LOW_MACHINE" //是否支持低配机
const val TOOLBAR_EXPANSION_KEY = "TOOLBAR_EXPANSION_KEY" //是否浮现toolbar
const val VIDEO_PROGRESS_KEY = "VIDEO_PROGRESS" //播放进度
const val VIDEO_IS_PLAY = "VIDEO_IS_PLAY" //是否播放视频
const val VIDEO_IS_MUTE = "VIDEO_IS_MUTE" //是否静音
const val VIDEO_URL_KEY = "VIDEO_URL" //视频播放地址
const val CONTROL_TYPE = "CONTROL_TYPE" //控制类型
const val VIDEO_STATUS = "VIDEO_STATUS" //视频状态
const val VIDEO_RESULT = "VIDEO_RESULT"//视频控制参数返回
const val VIDEO_SENSOR_BEAN = "VIDEO_SENSOR_BEAN"//数据上报参数
/**
 * Request code 10001 and result code 10002 sit next to the 10003..10006 player notices, so all six
 * stay distinct.
 */
const val VIDEO_REQUEST_CODE = 10001//请求码
const val VIDEO_RESULT_CODE = 10002//返回码

const val VIDEO_PLAY_END = 10003//view播放通知，播放完毕
const val VIDEO_PLAY_LOADING = 10004//view播放通知，播放器加载中
const val KEYCODE_VOLUME_CHANGE_UP = 10005//view播放通知，音量改变 调大
const val KEYCODE_VOLUME_CHANGE_DOWN = 10006//view播放通知，音量改变 调小

//商品详情轮播图列表
const val PRODUCT_GOODS = 0
const val PRODUCT_COMMENT = 1
const val PRODUCT_EVALUATION = 2
/**
 * Shares 3 with RECOMMEND_FOR_YOU, so a check on 3 matches both.
 */
const val SELLING_POINT = 3//卖点
const val RECOMMEND_FOR_YOU = 3//为您推荐
/**
 * Shares 4 with SELECTED_PRODUCT.
 */
const val PRODUCT_AD = 4
const val SELECTED_PRODUCT = 4//已选商品
const val PRODUCT_DETAILS = 5

const val PRODUCT_EMPTY_TYPE = 6
const val PRODUCT_IMG_TYPE = 7//商品详情图片
const val PRODUCT_VIDEO_TYPE = 8//视频

const val PRODUCT_PARAM = 9//商品参数

const val PRODUCT_BOTTOM_RECOMMED_EMPTY = 10//分享有礼、（兑换积分、）价格历史、已选商品、为您推荐

const val PRODUCT_BOTTOM_RECOMMED_TITLE = 11//为您推荐标题
const val PRODUCT_BOTTOM_RECOMMED = 12//为您推荐
//当前可视多条视频
const val VIDEO_RX_BUS_TAG = "VIDEO_TAG"//接收消息TAG
/**
 * Values 1..4 repeat floor type numbers and mean page events only under VIDEO_RX_BUS_TAG.
 */
const val VIDEO_ON_RESUME = 1//页面恢复
const val VIDEO_ON_PAUSE = 2//页面暂停
const val VIDEO_ON_DESTROY = 3//页面销毁
const val VIDEO_ON_END = 4//视频播放完毕
