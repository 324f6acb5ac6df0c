/*
 * Pairs an article with its list position so one row can be updated after a like change.
 */
package com.heytap.store.content.bean

data class LikeBean(var position: Int = 0, var articles: Articles)
