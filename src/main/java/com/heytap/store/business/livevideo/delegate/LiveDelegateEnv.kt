/*
 * Bundles the context, main binding, container, view model and style that each live delegate
 * receives. The extra properties are read-only aliases of the constructor fields, and manager
 * reads and writes through to delegateManager. Because delegateManager is a constructor property,
 * it takes part in equals and copy.
 */
package com.heytap.store.business.livevideo.delegate

import android.content.Context
import android.view.ViewGroup

import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoMainWrapper
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel

/**
 * 聚合直播委托所需的外部依赖
 */
data class LiveDelegateEnv(
    val context: Context,
    val mainBinding: PfLiveVideoMainWrapper,
    val container: ViewGroup,
    val viewModel: LiveContentViewModel,
    val liveStyle: String,
    var delegateManager: LiveDelegateManager? = null
) {
    // The delegates read the host under these names.
    val hostContext: Context get() = context
    val model: LiveContentViewModel get() = viewModel
    val style: String get() = liveStyle
    val mainWrapper: PfLiveVideoMainWrapper get() = mainBinding
    val containerView: ViewGroup get() = container
    var manager: LiveDelegateManager?
        get() = delegateManager
        set(value) {
            delegateManager = value
        }
}
