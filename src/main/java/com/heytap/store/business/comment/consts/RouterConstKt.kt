@file:JvmName("RouterConstKt")

package com.heytap.store.business.comment.consts

/**
 * 评价路由——评价首页入口（包括用户评价列表和待评价列表）
 */
const val entrancePath = "/comment/entrance"

/**
 * 评价路由——评价页面
 */
const val editPagePath = "/comment/editPage"

/**
 * 评价路由——评价详情页
 */
const val detailPath = "/comment/detail"

/**
 * 评价路由——商城首页
 */
const val storeIndexUrl = "shopapp://www.shop.example/app/store/index"

/**
 * 评价路由——新闻详情页
 */
const val newsDetailUrl = "https://store.vendor.example/cn/app/news/detail?contentId=221"

/**
 * 评价路由——已评价商品详情页
 */
const val reviewedDetailPath = "/comment/reviewed/detail"

/**
 * 评价路由——预览界面
 */
const val galleryPath = "/comment/gallery"

/**
 * 评论服务接口
 */
const val commentServicePath = "/comment/commentservice"

/**
 * 参数——评价首页指定的默认tab位置，只有待评价和已评价两个选项，0代表待评价，1代表已评价
 */
const val tabParam = "tab"

/**
 * 参数——评价tab页待评价标识
 */
const val tabIndexFirst = "0"

/**
 * 参数——评价tab页已评价标识
 */
const val tabIndexSecond = "1"

/**
 * 参数——评价页面spuId
 */
const val spuIdParam = "spuId"

/**
 * 参数——各个页面传递的是否刷新页面数据
 */
const val submittedDataParam = "submitted_data"

/**
 * 参数——评价页面订单号
 */
const val orderCodeParam = "ordercode"

/**
 * 参数——评价页面规格id
 */
const val skuIdParam = "skuid"

/**
 * 参数——评价id，不是评论id, 用于打开评论详情页面
 */
const val commentIdParam = "comment_id"

/**
 * 参数——上传图片想要加载哪张图
 */
const val commentIdPositionParam = "comment_id_position"
