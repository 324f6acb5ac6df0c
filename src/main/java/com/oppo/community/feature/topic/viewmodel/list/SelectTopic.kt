/*
 * Lets a component expose the topics chosen so far and accept a new selection.
 */
package com.oppo.community.feature.topic.viewmodel.list

import com.oppo.community.core.service.data.topic.CategorySimpleTopic
import com.oppo.community.core.service.data.topic.CategoryTopicBean

/**
 * 选中的话题
 */
interface SelectTopic {

    val selectedTopics: List<CategoryTopicBean>

    fun selectTopic(topic: CategoryTopicBean)

    /**
     * Default body does nothing, so implementers may skip it.
     */
    fun updateSimpleTopics(list: ArrayList<CategorySimpleTopic>) {}
}
