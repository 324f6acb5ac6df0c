/*
 * Page id and page name constants, exposed to Java as CommentEditActivityKt.
 */
@file:JvmName("CommentEditActivityKt")

package com.heytap.store.business.comment

const val pageId = "141"
const val pageName = "发布评价页"
