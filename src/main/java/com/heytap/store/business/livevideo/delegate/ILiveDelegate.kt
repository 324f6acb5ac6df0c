/*
 * Base for live-room delegates that act as their own lifecycle owner, driven by the host activity.
 * attach registers the delegate as an observer of the host lifecycle when the host is an
 * AppCompatActivity, then marks it resumed. The host's start and resume events then move the
 * delegate's state, and release sets it to destroyed and unregisters it. Subclasses supply the
 * environment, data binding, configuration changes and IM message handling.
 */
package com.heytap.store.business.livevideo.delegate

import android.content.res.Configuration
import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.mlvb.StoreImMessage

abstract class ILiveDelegate : LifecycleOwner, LifecycleObserver {

    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this).apply {
        currentState = Lifecycle.State.CREATED
    }

    init {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    abstract val env: LiveDelegateEnv

    /**
     * 数据绑定
     */
    abstract fun bindData(data: LiveRoomHomeBean)

    /**
     * 销毁操作
     */
    open fun release() {
        val hostContext = env.hostContext
        // State goes to DESTROYED first, so this delegate's own observers are told even when the
        // host is not an AppCompatActivity.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        if (hostContext is AppCompatActivity) {
            hostContext.lifecycle.removeObserver(this)
        }
    }

    /**
     * 挂载操作
     */
    open fun attach() {
        val hostContext = env.hostContext
        if (hostContext is AppCompatActivity) {
            hostContext.lifecycle.addObserver(this)
        }
        // Set after registering, so the delegate counts as resumed even when no host events
        // arrive.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onStart() {
        // Guard keeps a released delegate destroyed when late host events arrive.
        if (lifecycleRegistry.currentState != Lifecycle.State.DESTROYED) {
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {
        if (lifecycleRegistry.currentState != Lifecycle.State.DESTROYED) {
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        }
    }

    open fun onTopResumedChanged(isTopResumedActivity: Boolean) {

    }

    /**
     * Pause, stop and destroy events leave this delegate's state unchanged; only start and resume
     * are mirrored.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {

    }

    open fun saveState(outState: Bundle, outPersistentState: PersistableBundle? = null) {

    }

    abstract fun onConfigChanged(newConfig: Configuration)

    final override val lifecycle: LifecycleRegistry
        get() = lifecycleRegistry

    abstract fun onImMessage(message: StoreImMessage)
}
