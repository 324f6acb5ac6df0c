/*
 * Bridges a Lifecycle to a FlipperLifecycleObserver. Once the adapter is added as an observer to a
 * Lifecycle, each OnLifecycleEvent method logs the event name and calls the matching observer
 * method, passing the owner given at construction. ON_CREATE and ON_ANY have no handler, and a
 * null observer means events are only logged.
 */
package com.heytap.store.business.livevideo.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.heytap.store.platform.tools.LogUtils

class FlipperLifecycleObserverAdapter(
    private val owner: LifecycleOwner?,
    private val observer: FlipperLifecycleObserver?
):LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        LogUtils.log("onDestroy")
        observer?.onDestroy(owner)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        LogUtils.log("onPause")
        observer?.onPause(owner)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        LogUtils.log("onResume")
        observer?.onResume(owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        LogUtils.log("onStart")
        observer?.onStart(owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        LogUtils.log("onStop")
        observer?.onStop(owner)
    }
}
