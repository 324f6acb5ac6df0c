package com.heytap.store.platform.mvvm

import androidx.lifecycle.ViewModel

/**
 * Base of the view models of the store pages; created by [ViewModelActivity] and
 * [ViewModelFragment] through their scoped providers.
 */
open class BaseViewModel : ViewModel()
