package com.heytap.store.base.widget.state.data

//加载样式：骨架屏
const val LOAD_STYLE_SKELETON = 2

//加载样式：lottie菊花
const val LOAD_STYLE_LOTTIE = 1

/**
 * 加载状态
 */
const val STATE_TYPE_LOADING = 1

/**
 * 网络连接异常
 */
const val STATE_TYPE_NET_ERROR = 2

/**
 * 系统异常
 */
const val STATE_TYPE_SYS_ERROR = 3

/**
 * 无内容
 */
const val STATE_TYPE_EMPTY = 4

/**
 * 点击按钮的动作
 */
const val STATE_ACTION_BTN_CLICK = "buttonText"

/**
 * 点击全屏刷新的动作
 */
const val STATE_ACTION_FULLSCREEN_CLICK = "fullScreen"

/**
 * 点击推荐bar的动作
 */
const val STATE_ACTION_RECOMMEND_CLICK = "guidanceTexts"

/**
 * 统计scene: 首页Home
 */
const val SCENE_HOME = "Page_Main_Home"

/**
 * 统计scene: 社区Community
 */
const val SCENE_COMMUNITY = "Page_Main_Community"

/**
 * 统计scene：资讯流
 */
const val SCENE_INFORMATION_FLOW = "Page_InformationFlow"

/**
 * 统计scene: 特惠秒杀 && 专享定制
 */
const val SCENE_PRODUCT_LITE = "Page_ProductList"

/**
 * 统计scene: 直播
 */
const val SCENE_LIVE = "Page_TCAudience"

/**
 * 统计scene：直播列表
 */
const val SCENE_LIVE_LIST = "Page_LivesList"

/**
 * 统计scene: 直播小黄车
 */
const val SCENE_LIVE_SHOP = "Page_TCAudience"

/**
 * 统计scene：持续积累logo区域
 */
const val SCENE_GLASSPLANTINGCIRCLE = "Page_EvaluationList"

/**
 * 统计scene：分类Category-新版
 */
const val SCENE_CATEGORY = "Page_Main_Category"

/**
 * 统计scene：分类Category-老版本
 */
const val SCENE_CATEGORY_PART = "Page_Main_Category"

/**
 * 统计scene：二级分类页
 */
const val SCENE_CATEGORY_SECOND = "Page_CategoryList"

/**
 * 统计scene: 支付
 */
const val SCENE_PAY = "Page_Payment"

/**
 * 统计scene: WEB
 */
const val SCENE_WEB = "Page_WebBrowser"

/**
 * 统计scene: 用户中心
 */
const val SCENE_USER = "Page_Main_Own"

/**
 * 个人中心评论详情
 */
const val SCENE_USER_EVALUATE = "Page_CommentDetail"

/**
 * 评价中心
 */
const val SCENE_EVALUATE_CENTER = "Page_CommentEntrance"

/**
 * 商品评价详情
 */
const val SCENE_EVALUATE_DETAIL = "Page_ReviewedCommentDetail"

/**
 * 活动列表
 */
const val SCENE_EVENT_PAGE = "Page_HomeEvents"
