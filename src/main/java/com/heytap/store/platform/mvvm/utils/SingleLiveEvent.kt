/*
 * Wraps MutableLiveData so that each set value reaches observers at most once. setValue raises a
 * pending flag, and the observer wrapper consumes that flag before forwarding, so an observer that
 * registers later or reattaches does not replay an old value.
 */
package com.heytap.store.platform.mvvm.utils

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 可避免粘性事件的特殊的livedata
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    companion object {
        private const val TAG = "SingleLiveEvent"
    }

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Only active observers are counted here. Because the first wrapper to run clears the
        // flag, any second observer would miss the event.
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        // Observe the internal MutableLiveData
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    /**
     * 通过setValue(null)发送为空的时候，则使用这个非严格模式下的Observer使用.
     */
    @MainThread
    fun call() {
        value = null
    }
}
