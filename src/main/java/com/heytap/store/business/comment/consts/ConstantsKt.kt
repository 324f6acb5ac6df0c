/*
 * Holds shared comment-module constants: a request code, CMS business ids, page keys, CMS
 * hint-text keys and a built-in empty-comment text. The Java facade class is named ConstantsKt.
 */
@file:JvmName("ConstantsKt")

package com.heytap.store.business.comment.consts

const val commentRequestCode = 821

/**
 * 评论CMS业务id——首页
 */
const val businessIdMain = "250001"

/**
 * 评论CMS业务id——专区
 */
const val businessIdSecond = "250002"

/**
 * 个人中心页面标示
 */
const val minePageKey = "mine"

/**
 * cms评论页面标示
 */
const val commentPageKey = "trade_commentpage"

/**
 * cms视频网络提醒语
 */
const val videoNetworkRemindKey = "video_network_remind"

/**
 * cms默认的空白提示语
 */
const val emptyCommentText = "该用户未填写评价内容"

/**
 * cms默认的填写提示语
 */
const val commentEditHintKey = "comment_edit_hint"

/**
 * cms默认的评论合规性提示
 */
const val commentConformanceHintKey = "comment_conformance_hint"
