/*
 * Declares the one sink that NearLog hands each priority, tag, optional message and optional
 * throwable to.
 */
package com.heytap.nearx.uikit.log

/**
 * description: 日志输出接口
 *
 */
interface LogDelegate {

    fun log(priority: Int, tag: String, message: String?, t: Throwable?)
}
