/*
 * Receives the topic list's dismiss, item click and settings button events.
 */
package com.heytap.unified.comment.base.common.ui

import com.heytap.unified.comment.base.common.TopicBean

interface IUnifiedTopicListListener {
    fun onDismiss()
    fun onItemClickListener(bean: TopicBean)
    fun onSettingBtnClickListener()
}
