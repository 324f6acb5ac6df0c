package com.heytap.store.platform.mvvm

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Activity that owns a view model made by [createViewModel] in onCreate, and hands out view
 * models of the activity or the application scope (the same providers as [ViewModelFragment]).
 */
abstract class ViewModelActivity<VM : BaseViewModel> : AppCompatActivity() {

    protected lateinit var viewModel: VM

    private val applicationScopeViewModelProvider by lazy {
        // Only an application that keeps view models (ViewModelApplication) gives them an
        // application scope; otherwise they live as long as this activity.
        val app = application
        if (app is ViewModelApplication) {
            ViewModelProvider(app, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
        } else {
            ViewModelProvider(this)
        }
    }
    private val activityScopeViewModelProvider by lazy { ViewModelProvider(this) }

    fun <VM : BaseViewModel> getActivityScopeViewModel(clazz: Class<VM>): VM {
        return activityScopeViewModelProvider.get(clazz)
    }

    fun <VM : BaseViewModel> getApplicationScopeViewModel(clazz: Class<VM>): VM {
        return applicationScopeViewModelProvider.get(clazz)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
    }

    abstract fun createViewModel(): VM
}
