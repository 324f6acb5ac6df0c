package com.oppo.community.core.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.oppo.community.core.common.binding.FragmentBinding
import com.oppo.community.core.common.binding.FragmentBindingDelegate
import com.oppo.community.core.common.loadingview.Decorative
import com.oppo.community.core.common.loadingview.LoadingState
import com.oppo.community.core.common.loadingview.LoadingStateDelegate
import com.oppo.community.core.common.loadingview.OnReloadListener

/**
 * Fragment 基类，提供基础功能 ViewBinding、加载状态
 */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment(),
    LoadingState by LoadingStateDelegate(),
    OnReloadListener,
    Decorative,
    FragmentBinding<VB> by FragmentBindingDelegate<VB>() {

    /** 页面视图：ViewBinding 的根视图，外面包一层加载状态视图 **/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createViewWithBinding(inflater, container).createLoadingView(this, this)
}
