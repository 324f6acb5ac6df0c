/*
 * Holds the shared state of an in-app notification: its end time, received time and link.
 * Subclasses supply the layout, type, target activity names and URL patterns. Priority comes from
 * the type. A notification matches a page by exact activity name or by a URL pattern that matches
 * the whole URL. It is active while the current time is at or before its end time.
 */
package com.oppo.store.globalnotification.model

import android.content.Context
import android.view.LayoutInflater

import com.oppo.store.globalnotification.NotificationType

/**
 * 通知基类
 */
abstract class BaseNotification(
    /** 结束时间戳 */
    private var endTime: Long,
    /** 接收时间戳 */
    private var receivedTime: Long,
    /** 跳转链接 */
    private var link: String
) {

    /**
     * 加载的layout id
     */
    abstract fun getLayoutId(): Int

    /**
     * 是否需要登录才显示
     */
    open fun isLoginRequired(): Boolean = false

    /**
     * 类型
     */
    abstract fun getType3(): NotificationType

    fun getEndTime(): Long {
        return endTime
    }

    fun getLink(): String {
        return link ?: ""
    }

    fun getPriority2(): Int {
        return getType3().priority
    }

    fun getReceivedTime(): Long {
        return receivedTime
    }

    /**
     * 根据登录状态和oid判断是否可用，默认可用
     */
    open fun isAvailableFor(isLogin: Boolean, oid: String): Boolean = true


    /**
     * 页面是否在锁定的页面列表中
     */
    fun matchesActivity(activityName: String): Boolean {
        return getActivityNames().contains(activityName)
    }

    /**
     * 获取锁定的页面名称
     */
    abstract fun getActivityNames(): List<String>

    /**
     * url是否匹配锁定的url条件
     */
    fun matchesUrl(url: String): Boolean {
        // True only if some pattern matches the entire URL, since Regex.matches does not accept
        // partial matches; an empty pattern list gives false.
        return getUrlPatterns().find { it.matches(url) } != null
    }

    /**
     * 获取锁定的url条件
     */
    abstract fun getUrlPatterns(): List<Regex>

    /**
     * 消息是否处于有效期内 ?
     */
    fun isActive(): Boolean {
        val now = System.currentTimeMillis()
        // The bound is inclusive, so a notification whose end time equals the current millisecond
        // still counts as active.
        return now <= getEndTime()
    }

    fun <T> inflateLayout(context: Context): T {
        val layoutInflater = LayoutInflater.from(context)
        // The layout is inflated with no parent and is not attached, so the caller decides where
        // the view goes.
        val rootView = layoutInflater.inflate(getLayoutId(), null, false)
        // The cast is unchecked because T is erased, so a wrong T fails only where the caller uses
        // the result.
        return rootView as T
    }

    /**
     * 设置结束时间
     */
    fun setEndTime(endTime: Long) {
        this.endTime = endTime
    }

    /**
     * 设置接收时间
     */
    fun setReceivedTime(receivedTime: Long) {
        this.receivedTime = receivedTime
    }

    /**
     * 设置外链
     */
    fun setLink(link: String) {
        this.link = link
    }
}
