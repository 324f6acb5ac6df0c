/*
 * Holds a fragment's ViewBinding for the life of its view: createViewWithBinding inflates and
 * stores it, and an observer, hooked once per delegate onto each new view lifecycle, clears it
 * after that view is destroyed.
 */
package com.oppo.community.core.common.binding

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

/**
 * [FragmentBinding] 的实现。
 */
class FragmentBindingDelegate<VB : ViewBinding> : FragmentBinding<VB> {

    private var fragmentBinding: VB? = null

    /**
     * Ensures the LiveData observer is added only on the first call; when the view is created
     * again, the same observer sees the new view lifecycle owner and hooks it too.
     */
    private var observingViewLifecycle = false

    override val binding: VB
        get() = requireNotNull(fragmentBinding) { "binding is only available between onCreateView() and onDestroyView()" }

    override fun Fragment.createViewWithBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        val vb = ViewBindingUtil.inflateWithGeneric<VB>(this, inflater, container, false)
        fragmentBinding = vb
        if (observingViewLifecycle) return vb.root
        observingViewLifecycle = true
        viewLifecycleOwnerLiveData.observe(this) { owner ->
            owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // 视图生命周期的 ON_DESTROY 先于 Fragment.onDestroyView() 到达：等它返回后再释放
                    val destroyed = fragmentBinding
                    // Posting defers clearing until onDestroyView has returned, so code there can
                    // still read binding; the identity check leaves alone a binding of a newer
                    // view stored before the post runs.
                    Handler(Looper.getMainLooper()).post { if (fragmentBinding === destroyed) fragmentBinding = null }
                }
            })
        }
        return vb.root
    }
}
