/*
 * Declares five lifecycle callbacks, each given the LifecycleOwner, to which
 * FlipperLifecycleObserverAdapter forwards Lifecycle events.
 */
package com.heytap.store.business.livevideo.adapter

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

interface FlipperLifecycleObserver: LifecycleObserver {

    fun onDestroy(owner: LifecycleOwner?)

    fun onPause(owner: LifecycleOwner?)

    fun onResume(owner: LifecycleOwner?)

    fun onStart(owner: LifecycleOwner?)

    fun onStop(owner: LifecycleOwner?)
}
