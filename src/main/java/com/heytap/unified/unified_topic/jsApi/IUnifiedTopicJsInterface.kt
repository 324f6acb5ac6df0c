/*
 * Declares the calls a topic web page can make into the app: reporting script errors, opening
 * list, detail, document and follow screens, showing pictures and share options, forwarding
 * messages, passing topic and share data, and reporting whether the topic tab and share button
 * show. Most calls take a raw string argument, while the two show queries return a string.
 */
package com.heytap.unified.unified_topic.jsApi

import android.view.View
import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSInterface
import com.heytap.unified.comment.base.common.livedatabus.IUnifiedPrivateBusKeyRegister

interface IUnifiedTopicJsInterface : IUnifiedPrivateBusKeyRegister, IUnifiedJSInterface{

    fun notifyJsError(data: String?)

    @Suppress("UNUSED")
    fun startTopicListActivity(data: String?)

    @Suppress("UNUSED")
    fun startTopicDetailActivity(data: String?)

    @Suppress("UNUSED")
    fun startDocDetailActivity(data: String?)


    /**
     * 点击带#的文案，跳转关注详情
     */
    fun startFollowDetailActivity(data: String?)

    /**
     * 进入大图浏览页
     */
    @Suppress("UNUSED")
    fun showPicDetail(data: String?)

    /**
     * 分享弹窗
     */
    fun showShareOption(data: String?)

    fun dispatchJsMessage(data: String?)


    /**
     * 话题页道具数据
     */
    @Suppress("UNUSED")
    fun setTopicCommonData(jsonStr: String?)

    /**
     * 话题页分享数据
     */
    fun setShareData(jsonStr: String?)

    /**
     * 获取是否展示 话题 tab
     */
    @Suppress("UNUSED")
    fun isShowTopic(): String


    /**
     * 获取是否展示 分享按钮
     */
    @Suppress("UNUSED")
    fun isShowShareBtn(): String

    /**
     * Default method that registers private bus keys using the tag of the given fragment view.
     */
    fun initBusKeyForView(fragmentView: View) {
        initPrivateBusKeyByFragmentViewTag(fragmentView)
    }
}
