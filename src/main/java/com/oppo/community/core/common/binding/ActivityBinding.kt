package com.oppo.community.core.common.binding

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding

/**
 * Activity 的 ViewBinding 能力：由 [ActivityBindingDelegate] 实现。
 */
interface ActivityBinding<VB : ViewBinding> {

    /** 页面的 ViewBinding，[setupActivityView] 之后可用 */
    val binding: VB

    /** 按页面类的泛型参数 inflate ViewBinding，并把它的根视图设为 Activity 的内容 */
    fun ComponentActivity.setupActivityView()
}
