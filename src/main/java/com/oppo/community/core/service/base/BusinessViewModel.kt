package com.oppo.community.core.service.base

import com.oppo.community.core.common.base.BaseViewModel
import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState

/**
 * 社区封装的自定义ViewModel
 */
abstract class BusinessViewModel<State : UiState, Effect : UiEffect> : BaseViewModel<State, Effect>()
