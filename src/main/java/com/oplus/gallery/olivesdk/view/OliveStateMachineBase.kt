/*
 * Holds the current state and notifies registered callbacks when it changes. dispatchEvent
 * forwards each event to the subclass's onEvent, which chooses the next state.
 */
package com.oplus.gallery.olivesdk.view

internal abstract class OliveStateMachineBase(initState: OliveState) {
    private val callbacks: MutableSet<IStateChangeCallback> = mutableSetOf()

    var state: OliveState = initState
        set(value) {
            // Assigning the current state again is ignored, so callbacks see only real changes.
            if (value != field) {
                field = value
                notifyCallbacks()
            }
        }

    fun dispatchEvent(event: Event) {
        onEvent(event)
    }

    fun addCallback(stateChangeCallback: IStateChangeCallback) {
        callbacks.add(stateChangeCallback)
    }

    fun removeCallback(stateChangeCallback: IStateChangeCallback) {
        callbacks.remove(stateChangeCallback)
    }

    private fun notifyCallbacks() {
        // Callbacks run in the order they were added, because mutableSetOf keeps insertion order.
        callbacks.forEach {
            it.onStateChanged(state)
        }
    }

    /**
     * 内部重写方法，不允许外部调用
     */
    @Throws(UnsupportedOperationException::class)
    abstract fun onEvent(event: Event)

}
