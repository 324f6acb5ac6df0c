/*
 * Describes one push channel that IPushContainer initializes, covering registration, aliases, the
 * registration ID and key-value message callbacks.
 */
package com.heytap.store.platform.push

interface IPush {

    /**
     * 注册
     */
    fun register(alias: String?=null)

    /**
     * 推送token解绑设备
     */
    fun unregister(alias: String)

    /**
     * 初始化
     */
    fun init()

    /**
     * 获取客户端设备默认唯一识别ID
     */
    fun getRegistrationId(): String

    /**
     * 设置别名
     */
    fun setAlias(alias: String)

    /**
     * 推送客户端发送的消息注册监听
     */
    fun setKVCallback(callback: PushKVCallback)
}
