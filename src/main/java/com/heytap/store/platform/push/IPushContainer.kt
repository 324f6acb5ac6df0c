/*
 * Keeps one shared registry of push channels and pass-through handlers. addPush adds channels,
 * then initPushes calls init on each channel in insertion order and closes the registry to further
 * channels. handlePassThroughMessage hands each incoming pass-through message to every registered
 * handler in the order they were added.
 */
package com.heytap.store.platform.push

import android.content.Context
import android.util.Log

class IPushContainer private constructor() : IPassThroughHandler {

    private object SingletonHolder {
        private val instance: IPushContainer = IPushContainer()
        fun getInstance(): IPushContainer {
            return instance
        }
    }

    companion object {
        private val TAG: String? = IPushContainer::class.simpleName
        private val instance = SingletonHolder.getInstance()
        fun getInstance(): IPushContainer {
            return instance
        }
    }

    private val iPushList = ArrayList<IPush>()

    private val passThroughHandlers = ArrayList<IPassThroughHandler>()

    // 是否初始化标识
    private var initialized = false

    override fun handlePassThroughMessage(
        context: Context,
        pushPassThroughMessage: PushPassThroughMessage
    ) {
        for (handler in passThroughHandlers) {
            handler.handlePassThroughMessage(context, pushPassThroughMessage)
        }

    }

    fun addPush(iPush: IPush) {
        // Once initPushes has succeeded, any new channel is dropped with a warning, since it would
        // never get its init call.
        if (initialized) {
            Log.w(TAG, "已经初始化不允许再添加实现")
            return
        }
        if (!iPushList.contains(iPush)) {
            iPushList.add(iPush)
        }
    }

    fun addPassThroughHandler(IPassThroughHandler: IPassThroughHandler) {
        if (!passThroughHandlers.contains(IPassThroughHandler)) {
            passThroughHandlers.add(IPassThroughHandler)
        }
    }

    fun initPushes() {
        // With no channels, initialized stays false, so addPush still works and initPushes can be
        // called again.
        if (iPushList.isEmpty()) {
            Log.w(TAG, "Push实现为空")
            return
        }
        iPushList.forEach {
            it.init()
        }
        initialized = true
    }

    fun removePassThroughHandler(IPassThroughHandler: IPassThroughHandler) {
        passThroughHandlers.remove(IPassThroughHandler)
    }

}
