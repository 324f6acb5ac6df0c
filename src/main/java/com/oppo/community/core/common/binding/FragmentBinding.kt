package com.oppo.community.core.common.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Fragment 的 ViewBinding 能力：由 [FragmentBindingDelegate] 实现。
 */
interface FragmentBinding<VB : ViewBinding> {

    /** 页面的 ViewBinding，在 onCreateView 与 onDestroyView 之间可用 */
    val binding: VB

    /** 按页面类的泛型参数 inflate ViewBinding，返回根视图；视图销毁时自动释放 binding */
    fun Fragment.createViewWithBinding(inflater: LayoutInflater, container: ViewGroup?): View
}
