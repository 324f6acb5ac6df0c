/*
 * Makes the Application a ViewModelStoreOwner, so one lazily created ViewModelStore holds view
 * models for the whole process.
 */
package com.heytap.store.platform.mvvm

import android.app.Application
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

abstract class ViewModelApplication : Application(), ViewModelStoreOwner {

    private val applicationScopeModelStore by lazy { ViewModelStore() }

    override val viewModelStore: ViewModelStore
        get() = applicationScopeModelStore
}
