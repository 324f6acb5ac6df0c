/*
 * Adds a LiveData extension that passes only the first delivered value, which may be one already
 * held, to the given observer and then unregisters itself.
 */
package com.heytap.store.platform.mvvm.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * 仅观察一次
 */
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    val wrapper = object : Observer<T> {
        override fun onChanged(t: T) {
            observer.onChanged(t)
            removeObserver(this)
        }
    }
    observe(lifecycleOwner, wrapper)
}
