/*
 * Supplies activity and fragment extensions that lazily get ViewModels from one process-wide
 * ViewModelStore, so every caller asking for the same ViewModel class shares a single instance.
 * The store is built on first access. Each caller passes its own factory, but the instance does
 * not live in the caller's own store.
 */
package com.oppo.community.core.common.utils

import androidx.activity.ComponentActivity
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/**
 * `ViewModelStore` shared by the whole application, created on first access.
 */
private val applicationViewModelStoreLazy = lazy { ViewModelStore() }

/**
 * The factory lambda runs only when the ViewModel is first read, and only if the shared store has
 * no instance of that class yet.
 */
@MainThread
inline fun <reified VM : ViewModel> ComponentActivity.activityApplicationViewModels(
    noinline factoryProducer: () -> ViewModelProvider.Factory = {
        defaultViewModelProviderFactory
    }
): Lazy<VM> = createApplicationViewModelLazy<VM>(
    factoryProducer
)

@MainThread
inline fun <reified VM : ViewModel> Fragment.fragmentApplicationViewModels(
    noinline factoryProducer: () -> ViewModelProvider.Factory = {
        defaultViewModelProviderFactory
    }
): Lazy<VM> = createApplicationViewModelLazy<VM>(
    factoryProducer
)

/**
 * Creates a [ViewModelLazy] whose `ViewModel` is kept in the application-wide `ViewModelStore`.
 */
@MainThread
inline fun <reified VM : ViewModel> createApplicationViewModelLazy(
    noinline factoryProducer: () -> ViewModelProvider.Factory
): ViewModelLazy<VM> {
    // ViewModelLazy fetches the store and factory on first value access and keys the instance by
    // VM's class, so a second screen reuses the first screen's instance.
    return ViewModelLazy(
        VM::class,
        { getApplicationViewModelStore() },
        factoryProducer
    )
}

/**
 * Returns the application-wide `ViewModelStore`.
 */
fun getApplicationViewModelStore(): ViewModelStore = applicationViewModelStoreLazy.value
