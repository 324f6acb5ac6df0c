/*
 * Gives activities a base whose loading-state and binding members come from Kotlin class
 * delegation to LoadingStateDelegate and ActivityBindingDelegate. In onCreate it sets up the view,
 * then attaches a loading view to the binding root.
 */
package com.oppo.community.core.common.base

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import com.oppo.community.core.common.binding.ActivityBinding
import com.oppo.community.core.common.binding.ActivityBindingDelegate
import com.oppo.community.core.common.loadingview.Decorative
import com.oppo.community.core.common.loadingview.LoadingState
import com.oppo.community.core.common.loadingview.LoadingStateDelegate
import com.oppo.community.core.common.loadingview.OnReloadListener

/**
 * Activity 基类，提供基础功能 ViewBinding、加载状态
 */
abstract class BaseBindingActivity<VB : ViewBinding> : AppCompatActivity(),
    LoadingState by LoadingStateDelegate(),
    OnReloadListener,
    Decorative, // ✅ 显式标注：类本身实现 Decorative 接口
    ActivityBinding<VB> by ActivityBindingDelegate<VB>() {

    /** 页面入口：页面创建时调用 **/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupActivityView()
        // This runs after setupActivityView so that binding.root is read only once view setup has
        // happened. The activity is passed twice because it is both the OnReloadListener and the
        // Decorative.
        binding.root.createLoadingView(this, this)
    }

}
