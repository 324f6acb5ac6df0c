package com.heytap.store.base.core.vm

import com.heytap.store.platform.mvvm.BaseViewModel

/**
 * View model of the pages that keep no state of their own.
 */
open class EmptyBaseVModel : BaseViewModel()
