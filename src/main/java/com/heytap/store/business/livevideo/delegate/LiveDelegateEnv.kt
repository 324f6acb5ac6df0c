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
)
