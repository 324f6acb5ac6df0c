/*
 * Callbacks a topic card fires for header taps and item taps.
 */
package com.heytap.store.business.component.widget.topic

interface ITopicActionListener {
    fun onMoreClick()

    fun onItemClick(item: TopicBean, index: Int)
}
