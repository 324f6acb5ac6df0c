/*
 * Moves the olive view through states using a table of transitions keyed by the pair of current
 * state and event. An event with no matching transition is only logged and leaves the state
 * unchanged.
 */
package com.oplus.gallery.olivesdk.view

import com.oplus.gallery.olivesdk.util.GLog

internal class OliveStateMachine(initState: OliveState) :
    OliveStateMachineBase(initState) {
    private val stateProcesses: MutableMap<Int, StateProcess> = mutableMapOf()

    private fun getStateProcessesKey(state: OliveState, event: Event): Int {
        return arrayOf(state, event).contentHashCode()
    }

    override fun onEvent(event: Event) {
        val key = getStateProcessesKey(state, event)
        val stateProcess = stateProcesses[key]
        if (stateProcess != null) {
            // The state is assigned before func runs, so state callbacks fire first and func sees
            // the new state.
            state = stateProcess.to
            stateProcess.func()
        } else {
            GLog.info(
                TAG,
                "onEvent: the event: $event cannot match stateProcess. current state: $state"
            )
        }
    }

    fun addStateProcess(stateProcess: StateProcess) {
        val key = getStateProcessesKey(stateProcess.from, stateProcess.event)
        // Registering a second transition with the same from and event replaces the first one.
        stateProcesses[key] = stateProcess
    }

    companion object {
        private const val TAG: String = "OliveStateMachine"
    }
}
