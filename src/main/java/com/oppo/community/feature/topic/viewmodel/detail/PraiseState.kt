/*
 * Pairs an optional praised post with its list index, defaulting to null and zero.
 */
package com.oppo.community.feature.topic.viewmodel.detail

import com.oppo.community.feature.topic.data.bean.TopicArticleBean

data class PraiseState(val praiseBean: TopicArticleBean? = null, val index: Int = 0)
