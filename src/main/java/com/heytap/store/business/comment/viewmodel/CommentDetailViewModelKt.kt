/*
 * Click-report values that CommentDetailViewModel passes to every reportElementClick call.
 */
package com.heytap.store.business.comment.viewmodel

const val reportLogType = "300"

const val reportPageName = "商品详情页"

const val reportModuleId = "18"

const val reportModuleName = "用户评价"
