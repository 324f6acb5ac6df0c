/*
 * Holds an activity's ViewBinding: setupActivityView inflates the binding class found from the
 * activity's generic type argument, stores it, then sets its root as content; reading binding
 * earlier throws from requireNotNull.
 */
package com.oppo.community.core.common.binding

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding

/**
 * [ActivityBinding] 的实现。
 */
class ActivityBindingDelegate<VB : ViewBinding> : ActivityBinding<VB> {

    private var activityBinding: VB? = null

    override val binding: VB
        get() = requireNotNull(activityBinding) { "binding is only available after setupActivityView()" }

    override fun ComponentActivity.setupActivityView() {
        val vb = ViewBindingUtil.inflateWithGeneric<VB>(this, layoutInflater)
        activityBinding = vb
        setContentView(vb.root)
    }
}
