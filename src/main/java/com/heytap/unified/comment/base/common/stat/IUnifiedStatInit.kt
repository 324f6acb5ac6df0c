/*
 * Contract for subscribing statistics observers for a page, given its context, lifecycle owner,
 * base parameter, private bus key and environment.
 */
package com.heytap.unified.comment.base.common.stat

import android.content.Context
import androidx.lifecycle.LifecycleOwner

interface IUnifiedStatInit<T> {

    /**
     * 初始化扩展订阅的统计事件
     */
    fun initStatObserve(context: Context, lifecycleOwner: LifecycleOwner, baseParam: T, privateBusKey: String, env: Int)
}
