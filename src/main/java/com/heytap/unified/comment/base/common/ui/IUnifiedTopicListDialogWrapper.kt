/*
 * Wraps a topic list dialog. Callers pass it a State and a list of TopicBean items, register an
 * IUnifiedTopicListListener for its events, and control showing, dismissing and the dark theme.
 */
package com.heytap.unified.comment.base.common.ui

import android.content.Context
import com.heytap.unified.comment.base.common.State
import com.heytap.unified.comment.base.common.TopicBean

interface IUnifiedTopicListDialogWrapper {
    fun updateState(state: State)
    fun setData(data: List<TopicBean>)
    fun setTopicListListener(listener: IUnifiedTopicListListener)
    fun init(context: Context)
    fun showDialog()
    fun isShowing(): Boolean
    fun dismiss()
    fun onThemeModeSwitch(isDark: Boolean)
    fun initPrivateBusKey(privateBusKey: String)
}
